// Stand-in for com.google.android.gms.maps.SupportMapFragment under its obfuscated name y6.e
// (play-services-maps): d(callback) is getMapAsync.
package y6;

import com.google.android.gms.maps.SupportMapFragment;

public class e extends SupportMapFragment {

    public void d(c_2 callback) {
        getMapAsync(map -> callback.onMapReady((a_2) map));
    }
}
