// Stand-in for com.google.android.gms.maps.model.MarkerOptions under its obfuscated name a7.k_2
// (play-services-maps): D0 is position.
package a7;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

public class k_2 extends MarkerOptions {
    public k_2 D0(LatLng latLng) {
        position(latLng);
        return this;
    }
}
