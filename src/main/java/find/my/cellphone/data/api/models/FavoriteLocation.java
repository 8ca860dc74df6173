package find.my.cellphone.data.api.models;

import com.google.gson.annotations.Expose;

/**
 * The centre of a group of stored positions; weight is the number of positions in the group.
 */
public class FavoriteLocation {
    @Expose private double latitude;
    @Expose private double longitude;
    @Expose private int weight;

    public double getLatitude() { return latitude; }
    public double getLongitude() { return longitude; }
    public int getWeight() { return weight; }
}
