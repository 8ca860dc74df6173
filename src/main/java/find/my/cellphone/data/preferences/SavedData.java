/*
 * Static access to the session and settings kept in one private SharedPreferences file; each call
 * opens the file afresh through App.context, so App.onCreate must have run first. Strings read
 * back as null when absent, the last position is stored as two decimal strings, and every write
 * uses apply, which stores asynchronously. setDeviceId also mirrors the id into
 * AppConfig.INSTANCE, and resetProfile clears only the three profile keys.
 */
package find.my.cellphone.data.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;

import com.google.android.gms.maps.model.LatLng;

import find.my.cellphone.presentation.App;

import app.config.AppConfig;

/**
 * The app's stored session and settings, kept in the app's SharedPreferences.
 */
public final class SavedData {
    /**
     * File name of the store; renaming it or any key below loses the values already stored under
     * the old name.
     */
    private static final String PREFERENCES = "saved_data";
    private static final String PROFILE_ID = "profile_id";
    private static final String SIGN = "sign";
    private static final String PROFILE_NAME = "profile_name";
    private static final String DEVICE_ID = "device_id";
    private static final String FCM_TOKEN = "fcm_token";
    private static final String LAST_LATITUDE = "last_latitude";
    private static final String LAST_LONGITUDE = "last_longitude";
    private static final String LAST_LOCATION_TIME = "last_location_time";
    private static final String WELCOME_DIALOG_WAS_SHOWN = "welcome_dialog_was_shown";

    /**
     * Private constructor: only the static members are meant to be used.
     */
    private SavedData() {
    }

    private static SharedPreferences preferences() {
        return App.context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    /**
     * An absent key gives null, which the callers here read as not set.
     */
    private static String getString(String key) {
        return preferences().getString(key, null);
    }

    private static void setString(String key, String value) {
        preferences().edit().putString(key, value).apply();
    }

    public static String getProfileId() {
        return getString(PROFILE_ID);
    }

    public static void setProfileId(String profileId) {
        setString(PROFILE_ID, profileId);
    }

    public static String getSign() {
        return getString(SIGN);
    }

    public static void setSign(String sign) {
        setString(SIGN, sign);
    }

    /**
     * Both null and an empty sign count as signed out; getSign is read twice, each a separate
     * preferences lookup.
     */
    public static boolean isSignExist() {
        return getSign() != null && !getSign().isEmpty();
    }

    public static String getProfileName() {
        return getString(PROFILE_NAME);
    }

    public static void setProfileName(String profileName) {
        setString(PROFILE_NAME, profileName);
    }

    public static String getDeviceId() {
        return getString(DEVICE_ID);
    }

    public static void setDeviceId(String deviceId) {
        setString(DEVICE_ID, deviceId);
        // The id is also kept in memory in AppConfig.INSTANCE, so code reading it there sees the
        // new value without reading preferences.
        AppConfig.INSTANCE.deviceId = deviceId;
    }

    public static String getFCMToken() {
        return getString(FCM_TOKEN);
    }

    public static void setFCMToken(String token) {
        setString(FCM_TOKEN, token);
    }

    public static LatLng getLastPosition() {
        String latitude = getString(LAST_LATITUDE);
        String longitude = getString(LAST_LONGITUDE);
        // A position exists only when both coordinates are stored; otherwise null.
        if (latitude == null || longitude == null) {
            return null;
        }
        // A stored string that is not a number makes parseDouble throw NumberFormatException.
        return new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude));
    }

    public static void setLastPosition(double latitude, double longitude) {
        // Both coordinates go through one editor and one apply, so the pair is written together;
        // String.valueOf keeps the double exactly, e.g. 55.751244 is stored as "55.751244".
        preferences().edit().putString(LAST_LATITUDE, String.valueOf(latitude))
                .putString(LAST_LONGITUDE, String.valueOf(longitude)).apply();
    }

    public static void setLastPosition(Location location) {
        setLastPosition(location.getLatitude(), location.getLongitude());
    }


    /**
     * Stored with putLong, unlike the coordinates, which are strings.
     */
    public static void setLastLocationTime(long time) {
        preferences().edit().putLong(LAST_LOCATION_TIME, time).apply();
    }

    /**
     * Defaults to false, so a fresh install reports the dialog as not yet shown.
     */
    public static boolean isWelcomeDialogWasShown() {
        return preferences().getBoolean(WELCOME_DIALOG_WAS_SHOWN, false);
    }

    public static void setWelcomeDialogWasShown(boolean wasShown) {
        preferences().edit().putBoolean(WELCOME_DIALOG_WAS_SHOWN, wasShown).apply();
    }

    /**
     * Forgets the signed-in profile; the device id stays, as the device is still registered.
     */
    public static void resetProfile() {
        // The device id, FCM token, last position, location time and welcome flag all survive this
        // reset.
        preferences().edit().remove(PROFILE_ID).remove(SIGN).remove(PROFILE_NAME).apply();
    }
}
