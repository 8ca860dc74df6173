/*
 * Read-only point of a position history, filled by Gson and read through getters only.
 */
package find.my.cellphone.data.api.models;

import com.google.gson.annotations.Expose;

import java.util.Date;

/**
 * One stored position of a device history.
 */
public class LocationPoint {
    @Expose private double latitude;
    @Expose private double longitude;
    /**
     * Accuracy alone is boxed, so getAccuracy() returns null for a point sent without it, while an
     * absent latitude or longitude reads 0.0.
     */
    @Expose private Double accuracy;
    @Expose private Date time;

    public double getLatitude() { return latitude; }
    public double getLongitude() { return longitude; }
    public Double getAccuracy() { return accuracy; }
    public Date getTime() { return time; }
}
