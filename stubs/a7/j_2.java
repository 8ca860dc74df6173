// Stand-in for com.google.android.gms.maps.model.Marker under its obfuscated name a7.j_2
// (play-services-maps). Every marker is made as this class; a() is getPosition.
package a7;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

public class j_2 extends Marker {

    public j_2(GoogleMap map, MarkerOptions options) {
        super(map, options);
    }

    public LatLng a() {
        return getPosition();
    }
}
