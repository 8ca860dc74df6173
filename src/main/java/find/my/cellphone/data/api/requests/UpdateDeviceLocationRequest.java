package find.my.cellphone.data.api.requests;

import com.google.gson.annotations.Expose;

/**
 * Asks a device for a fresh position. email names the device (its id, as the map sends it, or
 * its owner's e-mail); deviceId is the asking device.
 */
public class UpdateDeviceLocationRequest {
    @Expose private final String userId;
    @Expose private final String sign;
    @Expose private final String email;
    @Expose private final String deviceId;

    public UpdateDeviceLocationRequest(String userId, String sign, String email, String deviceId) {
        this.userId = userId;
        this.sign = sign;
        this.email = email;
        this.deviceId = deviceId;
    }
}
