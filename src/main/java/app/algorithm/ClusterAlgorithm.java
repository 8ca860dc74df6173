/*
 * Groups map items into clusters with one greedy pass over the items in insertion order. Each item
 * not yet taken becomes a seed, and the cluster collects every untaken item inside a box centered
 * on the seed, whose size shrinks as the zoom grows.
 */
package app.algorithm;

import app.cluster.Cluster;
import app.cluster.ClusterItem;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Distance-based clustering: each item not yet taken starts a cluster of the items within a span
 * of 100 screen points (in degrees at the given zoom) around it.
 */
public class ClusterAlgorithm {
    private static final int MAX_DISTANCE_AT_ZOOM = 100;
    /**
     * The LinkedHashSet ignores duplicate items, and its insertion order decides which items
     * become seeds.
     */
    public final Collection<ClusterItem> items = new LinkedHashSet<>();

    public void addItem(ClusterItem item) {
        items.add(item);
    }

    public void removeItem(ClusterItem item) {
        items.remove(item);
    }

    public void clearItems() {
        items.clear();
    }

    public Set<? extends Cluster> getClusters(float zoom) {
        // At zoom 0 the span is 100/1/256*360 = 140.625 degrees; at zoom 10 it is
        // 100/1024/256*360, about 0.137 degrees, so each side of the box reaches about 0.069
        // degrees from the seed.
        double span = MAX_DISTANCE_AT_ZOOM / Math.pow(2, zoom) / 256 * 360;
        Set<ClusterItem> taken = new HashSet<>();
        Set<Cluster> clusters = new HashSet<>();
        for (ClusterItem item : items) {
            if (taken.contains(item)) {
                continue;
            }
            List<ClusterItem> members = new ArrayList<>();
            for (ClusterItem other : items) {
                // The test is a square box on latitude and longitude, not a circle. The seed
                // always passes it against itself, so every cluster has at least one member.
                if (!taken.contains(other) && Math.abs(other.getPosition().latitude - item.getPosition().latitude) <= span / 2
                        && Math.abs(other.getPosition().longitude - item.getPosition().longitude) <= span / 2) {
                    members.add(other);
                    taken.add(other);
                }
            }
            // The cluster sits at the seed's position rather than at the average of its members.
            // Clusters are returned in a HashSet, so their iteration order is unspecified.
            clusters.add(new ItemCluster(item.getPosition(), members));
        }
        return clusters;
    }

    public static final class ItemCluster implements Cluster<ClusterItem> {
        private final LatLng position;
        private final List<ClusterItem> items;

        public ItemCluster(LatLng position, List<ClusterItem> items) {
            this.position = position;
            this.items = items;
        }

        @Override
        public int getClusterSize() {
            return items.size();
        }

        @Override
        public Collection<ClusterItem> getItems() {
            return items;
        }

        @Override
        public LatLng getPosition() {
            return position;
        }
    }
}
