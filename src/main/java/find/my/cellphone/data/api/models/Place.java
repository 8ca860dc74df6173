package find.my.cellphone.data.api.models;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * A place (a circle of radius shape around a point) with the users who follow it. Address holds
 * the place's icon: an icon id or an uploaded picture's URL.
 */
public class Place {
    @Expose private String id;
    @Expose private String name;
    @Expose private String address;
    @Expose private double latitude;
    @Expose private double longitude;
    @Expose private int shape;
    @Expose private List<UserInfo> users;

    public String getId() { return id; }
    public String getName() { return name; }
    public String getAddress() { return address; }
    public double getLatitude() { return latitude; }
    public double getLongitude() { return longitude; }
    public int getShape() { return shape; }
    public List<UserInfo> getUsers() { return users; }
}
