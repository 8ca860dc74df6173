/*
 * Renders a set of clusters onto two of the manager's marker collections: one for single items and
 * one for grouped clusters. A RenderTask wipes both collections and both lookup maps, then
 * rebuilds them. ClusterHandler runs the pending task on the main looper. onAdd installs the click
 * listeners, which resolve a tapped item marker back to its item through markerItems.
 */
package app.renderer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.cluster.Cluster;
import app.cluster.ClusterItem;
import app.cluster.ClusterManager;
import app.mapmodel.ClusterMarker;
import app.maps.MapController;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Draws on the main thread what the manager's task computed: a cluster of at least
 * MIN_CLUSTER_SIZE items as one marker titled with its size, smaller ones as one marker per item.
 * A tap on an item's marker goes to itemClickListener.
 */
public class DefaultClusterRenderer<T extends ClusterItem> implements ClusterRenderer<T> {
    /**
     * Example: a cluster of 3 items draws 3 item markers, while a cluster of 4 draws one marker
     * titled "4".
     */
    private static final int MIN_CLUSTER_SIZE = 4;
    public final Context context;
    public final MapController map;
    public final ClusterManager<T> clusterManager;
    public final ClusterHandler handler = new ClusterHandler();
    public ClusterManager.ClusterItemClickListener<T> itemClickListener;
    public boolean animate = true;
    /**
     * itemMarkers and markerItems are inverse maps and are cleared and refilled together on every
     * render.
     */
    private final Map<T, Marker> itemMarkers = new HashMap<>();
    private final Map<ClusterMarker, T> markerItems = new HashMap<>();

    public DefaultClusterRenderer(Context context, MapController map, ClusterManager<T> clusterManager) {
        this.context = context;
        this.map = map;
        this.clusterManager = clusterManager;
    }

    @Override
    public void onAdd() {
        // markerItems is read at click time, so the lambda sees whatever the most recent render
        // stored. A marker missing from the map returns false.
        clusterManager.markers.markerClickListener = marker -> itemClickListener != null && markerItems.get(marker) != null
                && itemClickListener.onClusterItemClick(markerItems.get(marker));
        // Cluster-marker taps are never consumed: this listener returns false for every marker.
        clusterManager.clusterMarkers.markerClickListener = marker -> false;
    }

    public Marker getMarker(T item) {
        return itemMarkers.get(item);
    }

    /** Called before an item's marker is added; subclasses set its icon. */
    protected void onBeforeClusterItemRendered(T item, MarkerOptions markerOptions) {
    }

    public final class RenderTask implements Runnable {
        private final Set<? extends Cluster<T>> clusters;

        public RenderTask(Set<? extends Cluster<T>> clusters) {
            this.clusters = clusters;
        }

        @Override
        public void run() {
            // Clearing first removes every old marker from the map and from owners, so markers do
            // not pile up across renders, and no map entry points at a removed marker.
            clusterManager.markers.clear();
            clusterManager.clusterMarkers.clear();
            itemMarkers.clear();
            markerItems.clear();
            for (Cluster<T> cluster : clusters) {
                // Below the threshold, each item gets its own marker, and
                // onBeforeClusterItemRendered can change the options before that marker is added.
                if (cluster.getClusterSize() < MIN_CLUSTER_SIZE) {
                    for (T item : cluster.getItems()) {
                        MarkerOptions options = new MarkerOptions().position(item.getPosition()).title(item.getTitle()).snippet(item.getSnippet());
                        onBeforeClusterItemRendered(item, options);
                        ClusterMarker marker = clusterManager.markers.addMarker(options);
                        itemMarkers.put(item, marker.marker);
                        markerItems.put(marker, item);
                    }
                } else {
                    // Cluster markers are not entered in markerItems, so the item click listener
                    // never receives them.
                    clusterManager.clusterMarkers.addMarker(new MarkerOptions().position(cluster.getPosition()).title(String.valueOf(cluster.getClusterSize())));
                }
            }
        }
    }

    public final class ClusterHandler extends Handler {
        /**
         * A single slot: a task stored here and replaced before the next message is handled is
         * never run.
         */
        public RenderTask pendingTask;

        public ClusterHandler() {
            // Bound to the main looper because GoogleMap markers may only be changed on the main
            // thread.
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message message) {
            RenderTask task;
            // Taking the task and clearing the slot under the lock hands each task to exactly one
            // message. A later message that finds the slot empty does nothing.
            synchronized (this) {
                task = pendingTask;
                pendingTask = null;
            }
            if (task != null) {
                // run() executes outside the lock, so a new task can be stored while this one
                // draws.
                task.run();
            }
        }
    }
}
