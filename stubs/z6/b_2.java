// Stand-in for the map delegate of Google Maps (IGoogleMapDelegate, play-services-maps, obfuscated as
// z6.b_2): the two calls the code makes on it hand on to the map.
package z6;

import android.os.RemoteException;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

public final class b_2 {

    private final GoogleMap map;

    public b_2(GoogleMap map) {
        this.map = map;
    }

    /** addPolyline */
    public Polyline I3(PolylineOptions options) throws RemoteException {
        return map.addPolyline(options);
    }

    /** setOnMarkerDragListener */
    public void j3(y6.k_2 listener) throws RemoteException {
        map.setOnMarkerDragListener(listener);
    }
}
