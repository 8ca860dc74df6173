package find.my.cellphone.data.api.requests;

import com.google.gson.annotations.Expose;

/**
 * Makes one of the user's devices the primary one.
 */
public class SetPrimaryDeviceRequest {
    @Expose private final String userId;
    @Expose private final String sign;
    @Expose private final String deviceId;

    public SetPrimaryDeviceRequest(String userId, String sign, String deviceId) {
        this.userId = userId;
        this.sign = sign;
        this.deviceId = deviceId;
    }
}
