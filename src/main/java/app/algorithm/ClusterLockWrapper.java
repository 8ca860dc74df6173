/*
 * Pairs the clustering algorithm with a read-write lock that callers lock themselves. The item and
 * cluster methods pass straight to the algorithm, and unlock() releases the write lock taken
 * beforehand.
 */
package app.algorithm;

import app.cluster.Cluster;
import app.cluster.ClusterItem;

import java.util.Set;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/** The algorithm behind a lock; callers take readWriteLock's write lock and call unlock(). */
public class ClusterLockWrapper {
    public final ReentrantReadWriteLock readWriteLock = new ReentrantReadWriteLock();
    public final AlgorithmWrapper algorithm;

    public ClusterLockWrapper(AlgorithmWrapper algorithm) {
        this.algorithm = algorithm;
    }

    public void unlock() {
        // ReentrantReadWriteLock throws IllegalMonitorStateException when the calling thread does
        // not hold the write lock.
        readWriteLock.writeLock().unlock();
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

    public Set getClusters(float zoom) {
        return algorithm.getClusters(zoom);
    }
}
