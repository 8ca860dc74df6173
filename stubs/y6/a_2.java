// Stand-in for com.google.android.gms.maps.GoogleMap under its obfuscated name y6.a_2
// (play-services-maps). Every map is made as this class; the members hand on to GoogleMap.
package y6;

import android.content.Context;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.MapStyleOptions;

public class a_2 extends GoogleMap {

    /** OnMarkerDragListener: a onMarkerDrag, c onMarkerDragEnd, e onMarkerDragStart. */
    public interface f_2 {
        void a(a7.j_2 marker);

        void c(a7.j_2 marker);

        void e(a7.j_2 marker);
    }

    /** The map's delegate (IGoogleMapDelegate). */
    public final z6.b_2 a = new z6.b_2(this);

    public a_2(Context context) {
        super(context);
    }

    /** addCircle */
    public final a7.d_2 a(a7.e options) {
        return (a7.d_2) addCircle(options);
    }

    /** addMarker */
    public final a7.j_2 b(a7.k_2 options) {
        return (a7.j_2) addMarker(options);
    }

    /** moveCamera */
    public final void c(CameraUpdate update) {
        moveCamera(update);
    }

    /** clear */
    public final void d() {
        clear();
    }

    /** getProjection */
    public final Projection f() {
        return getProjection();
    }

    /** getUiSettings */
    public final UiSettings g() {
        return getUiSettings();
    }

    /** setMapStyle */
    public final boolean h(MapStyleOptions options) {
        return setMapStyle(options);
    }

    /** setOnCameraIdleListener */
    public final void i(OnCameraIdleListener listener) {
        setOnCameraIdleListener(listener);
    }

    /** setOnMarkerClickListener */
    public final void j(OnMarkerClickListener listener) {
        setOnMarkerClickListener(listener);
    }
}
