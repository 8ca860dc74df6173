package app.config;

import android.os.Build;

import find.my.cellphone.data.preferences.SavedData;

/**
 * What the app tells the server and support about itself and the device it runs on. INSTANCE,
 * instance and current name the same object; deviceId is the id this device is registered under.
 */
public final class AppConfig {
    public static final AppConfig INSTANCE = new AppConfig();
    public static final AppConfig instance = INSTANCE;
    public static final AppConfig current = INSTANCE;

    public final String platform = "android";
    public final String appId = "find.my.cellphone";
    public final String name = "Twin2.3.7";
    public final String model = Build.MODEL;
    public final String brand = Build.BRAND;
    public final String osVersion = Build.VERSION.RELEASE;
    public final String reportInfo = Build.BRAND + " " + Build.MODEL + ", Android " + Build.VERSION.RELEASE;
    public String deviceId = SavedData.getDeviceId();

    private AppConfig() {
    }
}
