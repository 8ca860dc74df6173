package la;

import android.content.Context;

import app.cluster.ClusterItem;
import app.cluster.ClusterManager;
import app.mapui.RendererFactory;

import com.google.android.gms.maps.GoogleMap;

/**
 * The name one screen gives to ClusterManager: b addItem, c clearItems, e cluster, g
 * setOnClusterItemClickListener, h setRenderer.
 */
public class c_2<T extends ClusterItem> extends ClusterManager<T> {

    /** OnClusterItemClickListener: b onClusterItemClick. */
    public interface b_2<T extends ClusterItem> {
        boolean b(T item);
    }

    public c_2(Context context, GoogleMap googleMap) {
        super(context, googleMap);
    }

    public final void b(T item) {
        addItem(item);
    }

    public final void c() {
        clearItems();
    }

    public final void e() {
        cluster();
    }

    public final void g(b_2<T> listener) {
        setOnClusterItemClickListener(listener::b);
    }

    public final void h(RendererFactory renderer) {
        setRenderer(renderer);
    }
}
