/*
 * A subclass with no behaviour of its own; it gives MarkerRenderer another name that takes the
 * same three arguments.
 */
package renderer;

import android.content.Context;

import app.cluster.ClusterManager;

import com.google.android.gms.maps.GoogleMap;

/** Hands on to app.mapui.MarkerRenderer. */
public class RendererFactory extends app.mapui.MarkerRenderer {
    public RendererFactory(Context context, GoogleMap googleMap, ClusterManager clusterManager) {
        super(context, googleMap, clusterManager);
    }
}
