package app.devices;

import java.util.HashMap;
import java.util.Map;

/**
 * How a device lets the app read its location, looked up by the server's code. No mode is known
 * by code here, so the lookup gives null.
 */
public final class DeviceLocationMode {
    public static final Map<Integer, DeviceLocationMode> byCode = new HashMap<>();

    private DeviceLocationMode() {
    }
}
