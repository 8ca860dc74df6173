/*
 * Contract for one item that can be grouped into clusters on the map, with its position, title and
 * snippet.
 */
package app.cluster;

import com.google.android.gms.maps.model.LatLng;

public interface ClusterItem {
    LatLng getPosition();

    String getSnippet();

    String getTitle();
}
