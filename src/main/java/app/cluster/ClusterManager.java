/*
 * Keeps the items to cluster in a lock-wrapped algorithm and redraws the map's clusters. Adding,
 * removing and clearing items take the algorithm's write lock. recluster() cancels the current
 * ClusterTask and starts a new one on AsyncTask's thread pool with the current zoom. The task
 * computes clusters in the background under the same lock and gives them to the renderer's handler
 * as a pending RenderTask. Camera-idle events recluster only when the zoom changes. Marker and
 * info-window clicks go to MarkerManager. The renderer is cast to DefaultClusterRenderer
 * throughout, so any renderer in use must be that type.
 */
package app.cluster;

import app.mapmodel.ClusterMarker;

import android.content.Context;
import android.os.AsyncTask;

import com.google.android.gms.maps.model.CameraPosition;

import app.mapui.MarkerRenderer;

import java.util.Set;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import app.algorithm.AlgorithmWrapper;
import app.algorithm.ClusterAlgorithm;
import app.algorithm.ClusterLockWrapper;

import app.renderer.ClusterRenderer;
import app.renderer.DefaultClusterRenderer;

import app.mapmarkers.MarkerManager;

import app.maps.MapController;

public class ClusterManager<T extends ClusterItem> implements MapController.OnCameraIdleListener, MapController.OnMarkerClickListener, MapController.OnInfoWindowClickListener {
    /**
     * Holds the items. Every access in this class takes its readWriteLock write lock and releases
     * it through unlock() in a finally block.
     */
    public final ClusterLockWrapper algorithm;
    /**
     * Kept so that setRenderer can attach the same listener to a new renderer.
     */
    public ClusterItemClickListener<T> clickListener;
    /**
     * Both collections are created from markerManager and cleared when the renderer changes.
     */
    public final MarkerManager.MarkerCollection clusterMarkers;
    public final MarkerManager.MarkerCollection markers;

    /**
     * Guards only the replacement of task in recluster. It is separate from the algorithm's own
     * lock.
     */
    public final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
    public final MapController map;
    public final MarkerManager markerManager;
    /**
     * Null until the first camera idle, so that first idle always reclusters.
     */
    public CameraPosition previousCameraPosition;
    public ClusterRenderer<T> renderer;
    /**
     * The most recently started task; recluster cancels it before it replaces it.
     */
    public ClusterTask task;

    public interface ClusterItemClickListener<T extends ClusterItem> {
        boolean onClusterItemClick(T item);
    }

    public final class ClusterTask extends AsyncTask<Float, Void, Set<? extends Cluster<T>>> {
        public ClusterTask() {
        }

        @Override // android.os.AsyncTask
        public final Set<? extends Cluster<T>> doInBackground(Float... params) {
            ClusterLockWrapper algorithm = ClusterManager.this.algorithm;
            // The write lock, not the read lock, is taken, so computing clusters never overlaps an
            // add, remove or clear. The finally releases the lock even if getClusters throws.
            algorithm.readWriteLock.writeLock().lock();
            try {
                return algorithm.getClusters(params[0].floatValue());
            } finally {
                algorithm.unlock();
            }
        }

        @Override // android.os.AsyncTask
        public final void onPostExecute(Set<? extends Cluster<T>> clusters) {
            DefaultClusterRenderer renderer = (DefaultClusterRenderer) ClusterManager.this.renderer;
            DefaultClusterRenderer.ClusterHandler handler = renderer.handler;
            synchronized (handler) {
                // Set under the handler's monitor. A newer result overwrites a pending one that
                // has not been drawn yet, so only the latest clusters are drawn.
                handler.pendingTask = renderer.new RenderTask(clusters);
            }
            // Sent outside the synchronized block; message 0 prompts the handler to pick up
            // pendingTask.
            handler.sendEmptyMessage(0);
        }
    }

    public ClusterManager(Context context, MapController map) {
        // markerManager is created first because both marker collections are inner instances of
        // it.
        MarkerManager markerManager = new MarkerManager(map);
        this.markerManager = markerManager;
        this.map = map;
        this.markers = markerManager.new MarkerCollection();
        this.clusterMarkers = markerManager.new MarkerCollection();
        this.renderer = new DefaultClusterRenderer(context, map, this);
        this.algorithm = new ClusterLockWrapper(new AlgorithmWrapper(new ClusterAlgorithm()));
        // This first task is never executed. It gives the first recluster a task to cancel, and
        // cancelling a task that never started is harmless.
        this.task = new ClusterTask();
        ((DefaultClusterRenderer) this.renderer).onAdd();
    }

    /**
     * Changes only the stored items. Nothing is redrawn until cluster() or recluster() runs.
     */
    public final void addItem(ClusterItem item) {
        algorithm.readWriteLock.writeLock().lock();
        try {
            algorithm.addItem(item);
        } finally {
            algorithm.unlock();
        }
    }

    public final void clearItems() {
        algorithm.readWriteLock.writeLock().lock();
        try {
            algorithm.clearItems();
        } finally {
            algorithm.unlock();
        }
    }

    public final void setOnClusterItemClickListener(ClusterItemClickListener<T> listener) {
        // Stored here and also set on the current renderer, so clicks reach the listener now and
        // after a renderer change.
        this.clickListener = listener;
        ((DefaultClusterRenderer) this.renderer).itemClickListener = listener;
    }

    /**
     * The passed renderer must also be a DefaultClusterRenderer, because the listener is attached
     * later through that cast.
     */
    public final void setRenderer(MarkerRenderer renderer) {
        ((DefaultClusterRenderer) this.renderer).itemClickListener = null;
        // Markers drawn by the old renderer are cleared before the new one starts.
        this.markers.clear();
        this.clusterMarkers.clear();
        // Detach the listeners of the old renderer's marker collections
        ClusterManager oldManager = ((DefaultClusterRenderer) this.renderer).clusterManager;
        MarkerManager.MarkerCollection oldClusterMarkers = oldManager.clusterMarkers;
        oldClusterMarkers.markerClickListener = null;
        oldClusterMarkers.infoWindowClickListener = null;
        oldClusterMarkers.infoWindowLongClickListener = null;
        MarkerManager.MarkerCollection oldMarkers = oldManager.markers;
        oldMarkers.markerClickListener = null;
        oldMarkers.infoWindowClickListener = null;
        oldMarkers.infoWindowLongClickListener = null;
        this.renderer = (ClusterRenderer<T>) (ClusterRenderer) renderer;
        // The new renderer is installed, then onAdd() is called before the listener is attached.
        renderer.onAdd();
        ClusterRenderer<T> newRenderer = this.renderer;
        ClusterItemClickListener<T> listener = this.clickListener;
        ((DefaultClusterRenderer) newRenderer).itemClickListener = listener;
        // Reclusters so the new renderer draws the current items straight away.
        recluster();
    }

    @Override // app.maps.MapController.OnCameraIdleListener
    public final void onCameraIdle() {
        ClusterRenderer<T> renderer = this.renderer;
        // The renderer is told of every idle event, even those that do not lead to reclustering.
        if (renderer instanceof MapController.OnCameraIdleListener) {
            ((MapController.OnCameraIdleListener) renderer).onCameraIdle();
        }
        MapController map = this.map;
        map.getCameraPosition();
        CameraPosition previous = this.previousCameraPosition;
        // Reclustering happens only when the camera position's zoom differs from the last recorded
        // value. The first idle always reclusters, and the renderer still sees every idle event.
        if (previous != null && previous.zoom == map.getCameraPosition().zoom) {
            return;
        }
        // For example, with a stored zoom of 12.0 and a new zoom of 13.0, 13.0 is stored and the
        // items are reclustered; a later idle still at 13.0 returns early.
        this.previousCameraPosition = this.map.getCameraPosition();
        recluster();
    }

    @Override // app.maps.MapController.OnInfoWindowClickListener
    public final void onInfoWindowClick(ClusterMarker marker) {
        this.markerManager.onInfoWindowClick(marker);
    }

    @Override // app.maps.MapController.OnMarkerClickListener
    public final boolean onMarkerClick(ClusterMarker marker) {
        return this.markerManager.onMarkerClick(marker);
    }

    public final void recluster() {
        // The lock makes cancel-and-replace atomic between concurrent callers, so exactly one task
        // is current afterwards.
        lock.writeLock().lock();
        try {
            // cancel(true) may interrupt the worker thread. Either way, a cancelled task's
            // clusters never reach onPostExecute.
            this.task.cancel(true);
            ClusterTask clusterTask = new ClusterTask();
            this.task = clusterTask;
            // THREAD_POOL_EXECUTOR lets tasks run in parallel instead of queuing behind one
            // another on AsyncTask's default serial executor. The zoom is read when the task
            // starts.
            clusterTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, Float.valueOf(this.map.getCameraPosition().zoom));
        } finally {
            lock.writeLock().unlock();
        }
    }

    /**
     * Wraps a GoogleMap in a MapController and delegates to the main constructor.
     */
    public ClusterManager(Context context, com.google.android.gms.maps.GoogleMap googleMap) {
        this(context, new MapController(googleMap));
    }

    public final void cluster() {
        // Same effect as calling recluster().
        recluster();
    }

    /**
     * Removes the item only. The map changes after the next cluster() or recluster().
     */
    public final void removeItem(ClusterItem item) {
        algorithm.readWriteLock.writeLock().lock();
        try {
            algorithm.removeItem(item);
        } finally {
            algorithm.unlock();
        }
    }
}
