/*
 * Read-only record of one device, filled by Gson from a response and read only through getters.
 * Reference fields such as deviceName, picUrl and lastActivityTime stay null when the JSON omits
 * them, while primitive fields fall back to false or 0.
 */
package find.my.cellphone.data.api.models;

import com.google.gson.annotations.Expose;

import java.util.Date;

/**
 * One of the user's devices with its last known position (none before its first fix), as
 * GET_DEVICES lists it.
 */
public class Device {
    @Expose private String deviceId;
    @Expose private String deviceName;
    /**
     * Latitude, longitude and accuracy are boxed Doubles, so they return null rather than 0.0 when
     * absent; unboxing them unchecked, e.g. double lat = getLatitude(), throws
     * NullPointerException.
     */
    @Expose private Double latitude;
    @Expose private Double longitude;
    @Expose private Double locationAccuracy;
    @Expose private boolean notificationsEnabled;
    @Expose private int locationAccessMode;
    @Expose private Date lastActivityTime;
    /**
     * A primitive int, so an omitted charge reads as 0, the same as a sent 0.
     */
    @Expose private int batteryCharge;
    @Expose private String picUrl;
    @Expose private boolean primary;
    @Expose private boolean loggedOut;

    public String getDeviceId() { return deviceId; }
    public String getDeviceName() { return deviceName; }
    public Double getLatitude() { return latitude; }
    public Double getLongitude() { return longitude; }
    public Double getLocationAccuracy() { return locationAccuracy; }
    public boolean areNotificationsEnabled() { return notificationsEnabled; }
    public int getLocationAccessMode() { return locationAccessMode; }
    public Date getLastActivityTime() { return lastActivityTime; }
    public int getBatteryCharge() { return batteryCharge; }
    public String getPicUrl() { return picUrl; }
    public boolean isPrimary() { return primary; }
    public boolean isLoggedOut() { return loggedOut; }
}
