/*
 * Read-only user record that Gson fills from many kinds of response, each setting only the fields
 * it carries. All fields are reference types, so any field a response omits reads as null. Callers
 * should read only the fields the response they came from sends, and null-check boxed values
 * before unboxing.
 */
package find.my.cellphone.data.api.models;

import com.google.gson.annotations.Expose;

import java.util.Date;
import java.util.List;

/**
 * A user as the server sends it: a profile, a friend or contact (status), a search hit, or one
 * point of a location history (position, time, restricted).
 */
public class UserInfo {
    @Expose private String id;
    @Expose private String name;
    @Expose private String description;
    @Expose private String picUrl;
    @Expose private String email;
    @Expose private String phone;
    @Expose private String inviteId;
    /** Friendship: 0 incoming request, 1 outgoing request, 2 not a friend, 3 friend. */
    @Expose private Integer status;
    /**
     * These getters return null when the response omits the value; unboxing that null, e.g. double
     * lat = getLatitude(), throws NullPointerException.
     */
    @Expose private Double latitude;
    @Expose private Double longitude;
    @Expose private Double accuracy;
    @Expose private Double speed;
    @Expose private Integer battery;
    @Expose private Date lastTime;
    @Expose private Boolean trackingEnabled;
    @Expose private Boolean batteryNotifications;
    @Expose private Boolean online;
    @Expose private Boolean restricted;
    @Expose private Boolean subscription;
    @Expose private List<Place> places;

    public String getId() { return id; }
    public String getName() { return name; }
    public String getDescription() { return description; }
    public String getPicUrl() { return picUrl; }
    public String getEmail() { return email; }
    public String getPhone() { return phone; }
    public String getInviteId() { return inviteId; }
    public Integer getStatus() { return status; }
    public Double getLatitude() { return latitude; }
    public Double getLongitude() { return longitude; }
    public Double getAccuracy() { return accuracy; }
    public Double getSpeed() { return speed; }
    public Integer getBattery() { return battery; }
    public Date getLastTime() { return lastTime; }
    /**
     * Unlike the is/has getters below, these two return the raw Boolean, so null still means no
     * value was sent.
     */
    public Boolean getTrackingEnabled() { return trackingEnabled; }
    public Boolean getBatteryNotifications() { return batteryNotifications; }
    /**
     * Boolean.TRUE.equals maps both null and false to false, so a missing online, restricted or
     * subscription flag reads as false with no null check needed.
     */
    public boolean isOnline() { return Boolean.TRUE.equals(online); }
    public boolean isRestricted() { return Boolean.TRUE.equals(restricted); }
    public boolean hasSubscription() { return Boolean.TRUE.equals(subscription); }
    public List<Place> getPlaces() { return places; }
}
