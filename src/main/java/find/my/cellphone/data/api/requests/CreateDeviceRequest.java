/*
 * Immutable device registration body: the constructor stores its eight arguments as given, and the
 * final fields keep them fixed afterwards.
 */
package find.my.cellphone.data.api.requests;

import com.google.gson.annotations.Expose;

/**
 * Registers this installation's device id with the server.
 */
public class CreateDeviceRequest {
    @Expose private final String deviceId;
    @Expose private final String sign;
    @Expose private final String model;
    @Expose private final String name;
    @Expose private final String client;
    @Expose private final String brand;
    /**
     * sdk is a primitive int, so unlike the String fields it can never be null.
     */
    @Expose private final int sdk;
    @Expose private final String os;

    public CreateDeviceRequest(String deviceId, String sign, String model, String name, String client, String brand, int sdk, String os) {
        this.deviceId = deviceId;
        this.sign = sign;
        this.model = model;
        this.name = name;
        this.client = client;
        this.brand = brand;
        this.sdk = sdk;
        this.os = os;
    }
}
