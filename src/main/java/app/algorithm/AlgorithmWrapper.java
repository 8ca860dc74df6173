/*
 * Hands each call on unchanged to its ClusterAlgorithm. ClusterLockWrapper reaches the algorithm
 * through this class.
 */
package app.algorithm;

import app.cluster.Cluster;
import app.cluster.ClusterItem;

import java.util.Set;

/** Hands on to the wrapped algorithm. */
public class AlgorithmWrapper {
    public final ClusterAlgorithm algorithm;

    public AlgorithmWrapper(ClusterAlgorithm algorithm) {
        this.algorithm = algorithm;
    }

    public void addItem(ClusterItem item) {
        algorithm.addItem(item);
    }

    public void removeItem(ClusterItem item) {
        algorithm.removeItem(item);
    }

    public void clearItems() {
        algorithm.clearItems();
    }

    /**
     * Zoom is passed through as is; all clustering work happens in ClusterAlgorithm.
     */
    public Set<? extends Cluster> getClusters(float zoom) {
        return algorithm.getClusters(zoom);
    }
}
