/*
 * Immutable place update body: the constructor copies its eight arguments in, naming the place by
 * userId and placeId and setting every value, not only the changed ones.
 */
package find.my.cellphone.data.api.requests;

import com.google.gson.annotations.Expose;

/**
 * New values for one of the user's places.
 */
public class UpdatePlaceRequest {
    @Expose private final String userId;
    @Expose private final String placeId;
    @Expose private final String sign;
    @Expose private final String name;
    @Expose private final String address;
    /**
     * Coordinates and shape are primitives and can't be null, so the caller must pass the current
     * values to keep them unchanged.
     */
    @Expose private final double latitude;
    @Expose private final double longitude;
    @Expose private final int shape;

    public UpdatePlaceRequest(String userId, String placeId, String sign, String name, String address, double latitude, double longitude, int shape) {
        this.userId = userId;
        this.placeId = placeId;
        this.sign = sign;
        this.name = name;
        this.address = address;
        this.latitude = latitude;
        this.longitude = longitude;
        this.shape = shape;
    }
}
