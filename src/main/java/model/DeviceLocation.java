/*
 * Holds a location fix for the map's clustering. Its position comes from the raw coordinates, its
 * cluster title is the fix time, and it has no snippet. accuracy may be null.
 */
package model;

import com.google.android.gms.maps.model.LatLng;

import find.my.cellphone.data.api.RetrofitUtils;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.cluster.ClusterItem;

/**
 * One point of a device's location history.
 */
public class DeviceLocation implements Serializable, ClusterItem {
    public double latitude;
    public double longitude;
    public Double accuracy;
    public Date date;

    public Date getDate() {
        return date;
    }

    public String getFormattedTime() {
        // Creates a new formatter per call, using the device locale. A missing date gives an empty
        // string rather than null.
        return date != null ? new SimpleDateFormat(RetrofitUtils.VIEW_TIME_FORMAT, Locale.getDefault()).format(date) : "";
    }

    @Override
    public LatLng getPosition() {
        // The coordinates are primitives, so a point that was never set reads as 0,0.
        return new LatLng(latitude, longitude);
    }

    @Override
    public String getTitle() {
        return getFormattedTime();
    }

    @Override
    public String getSnippet() {
        return null;
    }
}
