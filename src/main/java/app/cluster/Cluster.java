/*
 * Contract for a group of map items: its size, its members and a single map position.
 */
package app.cluster;

import com.google.android.gms.maps.model.LatLng;

import java.util.Collection;

/**
 * Contract for a group of clustering items with one map position.
 */
public interface Cluster<T extends ClusterItem> {
    int getClusterSize();

    Collection<T> getItems();

    LatLng getPosition();
}
