// Stand-in for com.google.android.gms.maps.CameraUpdateFactory under the obfuscated name a0.a_2
// (play-services-maps): m is newLatLngBounds (its padding was folded away: none), n is newLatLngZoom.
package a0;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class a_2 {

    public static CameraUpdate m(LatLngBounds bounds) {
        return CameraUpdateFactory.newLatLngBounds(bounds, 0);
    }

    public static CameraUpdate n(LatLng latLng, float zoom) {
        return CameraUpdateFactory.newLatLngZoom(latLng, zoom);
    }
}
