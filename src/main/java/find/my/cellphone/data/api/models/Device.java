package find.my.cellphone.data.api.models;

import com.google.gson.annotations.Expose;

import java.util.Date;

/**
 * One of the user's devices with its last known position, as GET_DEVICES lists it.
 */
public class Device {
    @Expose private String deviceId;
    @Expose private String deviceName;
    @Expose private double latitude;
    @Expose private double longitude;
    @Expose private Double locationAccuracy;
    @Expose private boolean notificationsEnabled;
    @Expose private int locationAccessMode;
    @Expose private Date lastActivityTime;
    @Expose private int batteryCharge;
    @Expose private String picUrl;
    @Expose private boolean primary;
    @Expose private boolean loggedOut;

    public String getDeviceId() { return deviceId; }
    public String getDeviceName() { return deviceName; }
    public double getLatitude() { return latitude; }
    public double getLongitude() { return longitude; }
    public Double getLocationAccuracy() { return locationAccuracy; }
    public boolean areNotificationsEnabled() { return notificationsEnabled; }
    public int getLocationAccessMode() { return locationAccessMode; }
    public Date getLastActivityTime() { return lastActivityTime; }
    public int getBatteryCharge() { return batteryCharge; }
    public String getPicUrl() { return picUrl; }
    public boolean isPrimary() { return primary; }
    public boolean isLoggedOut() { return loggedOut; }
}
