/*
 * Carries a device's map fields; its position, title and time text are derived from them on each
 * call.
 */
package devices;

import com.google.android.gms.maps.model.LatLng;

import find.my.cellphone.data.api.RetrofitUtils;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.cluster.ClusterItem;

/**
 * One of the signed-in user's devices as the map shows it. Made from the server's Device.
 */
public class Device2 implements Serializable, ClusterItem {
    public String id;
    public String name;
    public Double latitude;
    public Double longitude;
    public Double accuracy;
    public Date lastActivityTime;
    public int battery;
    public String photoUrl;
    public boolean isPrimary;
    public boolean locationUpdating;

    public String getLastTimeText() {
        // A missing time gives an empty string; otherwise a new formatter is made for each call
        // and formats the time in the default locale.
        return lastActivityTime != null
                ? new SimpleDateFormat(RetrofitUtils.VIEW_TIME_FORMAT_2, Locale.getDefault()).format(lastActivityTime) : "";
    }

    @Override
    public LatLng getPosition() {
        // Returns null when either coordinate is missing, so callers must handle devices with no
        // known location.
        return latitude != null && longitude != null ? new LatLng(latitude, longitude) : null;
    }

    @Override
    public String getTitle() {
        return name;
    }

    @Override
    public String getSnippet() {
        return null;
    }
}
