package maps;

import com.google.android.gms.maps.SupportMapFragment;

/** The name one screen gives to SupportMapFragment: getMapAsync hands the map on as a MapController. */
public class MapFragment extends SupportMapFragment {
    public void getMapAsync(MapReadyCallback callback) {
        getMapAsync((com.google.android.gms.maps.OnMapReadyCallback) map -> callback.onMapReady(new MapController(map)));
    }
}
