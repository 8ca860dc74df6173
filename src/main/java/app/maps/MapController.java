package app.maps;

import app.mapmodel.ClusterMarker;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Marker;

/**
 * The map as the clustering classes see it: hands on to the GoogleMap it wraps. Its listener
 * types are the GoogleMap listeners, with markers handed on as ClusterMarker.
 */
public class MapController {
    public final GoogleMap googleMap;

    public MapController(GoogleMap googleMap) {
        this.googleMap = googleMap;
    }

    public CameraPosition getCameraPosition() {
        return googleMap.getCameraPosition();
    }

    public interface OnCameraIdleListener extends GoogleMap.OnCameraIdleListener {
    }

    public interface OnMarkerClickListener extends GoogleMap.OnMarkerClickListener {
        boolean onMarkerClick(ClusterMarker marker);

        @Override
        default boolean onMarkerClick(Marker marker) {
            return onMarkerClick(new ClusterMarker(marker));
        }
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(ClusterMarker marker);
    }
}
