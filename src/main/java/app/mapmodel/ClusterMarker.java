package app.mapmodel;

import com.google.android.gms.maps.model.Marker;

/** A map marker as the clustering classes pass it around; equal when the markers are. */
public final class ClusterMarker {
    public final Marker marker;

    public ClusterMarker(Marker marker) {
        this.marker = marker;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ClusterMarker && ((ClusterMarker) other).marker.equals(marker);
    }

    @Override
    public int hashCode() {
        return marker.hashCode();
    }
}
