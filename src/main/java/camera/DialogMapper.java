package camera;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

/** The names one screen gives to CameraUpdateFactory's calls. */
public final class DialogMapper {
    public static CameraUpdate zoomTo(LatLng latLng, float zoom) {
        return CameraUpdateFactory.newLatLngZoom(latLng, zoom);
    }

    public static CameraUpdate fitBounds(LatLngBounds bounds) {
        return a0.a_2.m(bounds);
    }

    public static CameraUpdate getPositionUpdate(LatLng latLng, float zoom) {
        return zoomTo(latLng, zoom);
    }

    public static CameraUpdate getBoundsUpdate(LatLngBounds bounds) {
        return fitBounds(bounds);
    }
}
