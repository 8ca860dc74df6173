package app.statistics;

import com.google.android.gms.maps.model.LatLng;

import app.cluster.ClusterItem;

/**
 * A favourite location: a point and its share (0 to 1) of the time spent at all of them.
 */
public class Centroid implements ClusterItem {
    private final double latitude;
    private final double longitude;
    private final double weight;

    public Centroid(double latitude, double longitude, double weight) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.weight = weight;
    }

    public double getWeight() {
        return weight;
    }

    @Override
    public LatLng getPosition() {
        return new LatLng(latitude, longitude);
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public String getSnippet() {
        return null;
    }
}
