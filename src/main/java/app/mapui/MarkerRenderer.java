package app.mapui;

import android.content.Context;

import app.cluster.ClusterItem;
import app.cluster.ClusterManager;
import app.renderer.DefaultClusterRenderer;

import com.google.android.gms.maps.GoogleMap;

/**
 * The screens' cluster renderer, on the map of the given manager. animationEnabled is the name
 * one screen sets the renderer's animate flag under.
 */
public class MarkerRenderer extends DefaultClusterRenderer<ClusterItem> {
    public boolean animationEnabled = true;

    public MarkerRenderer(Context context, GoogleMap googleMap, ClusterManager clusterManager) {
        super(context, clusterManager.map, clusterManager);
    }
}
