package maps;

import android.os.RemoteException;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import mapmodel.LineOptions;

/** The name one screen gives to the map: hands on to the GoogleMap it wraps. */
public class MapController extends app.maps.MapController {
    public final Delegate delegate = new Delegate();

    public MapController(GoogleMap googleMap) {
        super(googleMap);
    }

    public Settings getUiSettings() {
        return new Settings();
    }

    public boolean setMapStyle(MapStyleOptions options) {
        return googleMap.setMapStyle(options);
    }

    public void moveCamera(CameraUpdate update) {
        googleMap.moveCamera(update);
    }

    public void clear() {
        googleMap.clear();
    }

    public Projection getProjection() {
        return googleMap.getProjection();
    }

    public void setOnCameraIdleListener(GoogleMap.OnCameraIdleListener listener) {
        googleMap.setOnCameraIdleListener(listener);
    }

    public void setOnMarkerClickListener(GoogleMap.OnMarkerClickListener listener) {
        googleMap.setOnMarkerClickListener(listener);
    }

    /** The map's settings: applyDefaults turns the map toolbar off. */
    public final class Settings {
        public void applyDefaults() {
            googleMap.getUiSettings().setMapToolbarEnabled(false);
        }
    }

    /** The map's delegate: addPolyline draws the line options on the map. */
    public final class Delegate {
        public Polyline addPolyline(LineOptions options) throws RemoteException {
            return googleMap.addPolyline(new PolylineOptions().add(options.points.toArray(new com.google.android.gms.maps.model.LatLng[0]))
                    .color(options.color).width(options.width).jointType(options.jointType).pattern(options.pattern));
        }
    }
}
