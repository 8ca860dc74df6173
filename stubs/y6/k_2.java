// Stand-in for the marker-drag listener wrapper of Google Maps (play-services-maps, obfuscated as
// y6.k_2): passes the map's drag events to an y6.a_2.f_2.
package y6;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

public final class k_2 implements GoogleMap.OnMarkerDragListener {

    private final a_2.f_2 listener;

    public k_2(a_2.f_2 listener) {
        this.listener = listener;
    }

    @Override
    public void onMarkerDragStart(Marker marker) {
        listener.e((a7.j_2) marker);
    }

    @Override
    public void onMarkerDrag(Marker marker) {
        listener.a((a7.j_2) marker);
    }

    @Override
    public void onMarkerDragEnd(Marker marker) {
        listener.c((a7.j_2) marker);
    }
}
