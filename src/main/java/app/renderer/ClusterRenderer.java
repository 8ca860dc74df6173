package app.renderer;

import app.cluster.ClusterItem;

/** Draws the clusters the manager computes. */
public interface ClusterRenderer<T extends ClusterItem> {
    void onAdd();
}
