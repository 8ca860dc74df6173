package find.my.cellphone.data.api.requests;

import com.google.gson.annotations.Expose;

/**
 * A new place of the user: a circle of radius shape around the point; address holds the icon.
 */
public class CreatePlaceRequest {
    @Expose private final String userId;
    @Expose private final String sign;
    @Expose private final String name;
    @Expose private final String address;
    @Expose private final double latitude;
    @Expose private final double longitude;
    @Expose private final int shape;

    public CreatePlaceRequest(String userId, String sign, String name, String address, double latitude, double longitude, int shape) {
        this.userId = userId;
        this.sign = sign;
        this.name = name;
        this.address = address;
        this.latitude = latitude;
        this.longitude = longitude;
        this.shape = shape;
    }
}
