package maps;

/** The name one screen gives to OnMapReadyCallback, with the map as a MapController. */
public interface MapReadyCallback {
    void onMapReady(MapController googleMap);
}
