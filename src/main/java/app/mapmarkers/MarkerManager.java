/*
 * Records, in the shared owners map, which collection added each marker, so a marker click can be
 * routed to that collection's listeners. Collections are inner instances, so every collection of
 * one manager writes into the same owners map and draws on the same map.
 */
package app.mapmarkers;

import app.mapmodel.ClusterMarker;
import app.maps.MapController;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/** Keeps the markers of each collection and hands marker clicks to the owning collection. */
public class MarkerManager {
    public final MapController map;
    /**
     * Keys are ClusterMarker, whose equality follows the wrapped Marker. A fresh wrapper around
     * the same Marker, as OnMarkerClickListener creates on each click, therefore finds the same
     * owner.
     */
    public final Map<ClusterMarker, MarkerCollection> owners = new HashMap<>();

    public MarkerManager(MapController map) {
        this.map = map;
    }

    public boolean onMarkerClick(ClusterMarker marker) {
        MarkerCollection collection = owners.get(marker);
        // The result is false when the marker has no owner or its collection has no click
        // listener; otherwise it is whatever that listener returns.
        return collection != null && collection.markerClickListener != null && collection.markerClickListener.onMarkerClick(marker);
    }

    public void onInfoWindowClick(ClusterMarker marker) {
        MarkerCollection collection = owners.get(marker);
        if (collection != null && collection.infoWindowClickListener != null) {
            collection.infoWindowClickListener.onInfoWindowClick(marker);
        }
    }

    public class MarkerCollection {
        public final Set<ClusterMarker> markers = new HashSet<>();
        public MapController.OnMarkerClickListener markerClickListener;
        public MapController.OnInfoWindowClickListener infoWindowClickListener;
        public Object infoWindowLongClickListener;

        public ClusterMarker addMarker(MarkerOptions options) {
            ClusterMarker marker = new ClusterMarker(map.googleMap.addMarker(options));
            markers.add(marker);
            // markers and owners are updated together. A marker missing from owners would get no
            // click or info-window routing.
            owners.put(marker, this);
            return marker;
        }

        public void remove(ClusterMarker marker) {
            markers.remove(marker);
            owners.remove(marker);
            marker.marker.remove();
        }

        public void clear() {
            // The loop only reads the set, which is emptied afterwards; removing entries during
            // the loop would throw ConcurrentModificationException.
            for (ClusterMarker marker : markers) {
                owners.remove(marker);
                marker.marker.remove();
            }
            markers.clear();
        }
    }
}
