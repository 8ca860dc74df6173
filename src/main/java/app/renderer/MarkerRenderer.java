/*
 * Makes app.mapui.MarkerRenderer reachable under app.renderer, passing the context, map and
 * cluster manager straight through unchanged.
 */
package app.renderer;

import android.content.Context;

import app.cluster.ClusterManager;

import com.google.android.gms.maps.GoogleMap;

/** Hands on to app.mapui.MarkerRenderer. */
public class MarkerRenderer extends app.mapui.MarkerRenderer {
    public MarkerRenderer(Context context, GoogleMap googleMap, ClusterManager clusterManager) {
        super(context, googleMap, clusterManager);
    }
}
