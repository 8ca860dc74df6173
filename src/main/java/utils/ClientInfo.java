/*
 * Static helpers: hash makes a SHA-256 hex string, the getters read the default locale's language,
 * the battery charge through the app-wide App.context and the device's SDK level, the validators
 * match text against Android's phone and e-mail patterns, and sendEmail opens a mail app with the
 * message filled in. isPhoneNumber and isEmail give the same answers as the two validators they
 * call.
 */
package utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Build;
import android.util.Patterns;

import find.my.cellphone.presentation.App;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

/**
 * Facts about this device and the app's small checks: the request hash, the locale, the battery
 * level and the SDK version; phone number and e-mail checks; sending an e-mail.
 */
public final class ClientInfo {
    /**
     * Private, so the class cannot be instantiated from outside.
     */
    private ClientInfo() {
    }

    /**
     * The lowercase hex SHA-256 of the text's UTF-8 bytes.
     */
    public static String hash(String text) {
        try {
            // A null text throws NullPointerException at getBytes.
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Each byte becomes two lowercase hex digits, so the 32-byte digest gives 64
                // characters; the formatter treats a byte as unsigned, so -1 prints as ff and 10
                // as 0a.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide SHA-256, so this is not expected; it is rethrown
            // unchecked so callers need no catch.
            throw new IllegalStateException(e);
        }
    }

    public static String getLocale() {
        // Only the language code, e.g. "en" for any English-speaking country.
        return Locale.getDefault().getLanguage();
    }

    public static int getBatteryLevel() {
        BatteryManager batteryManager = (BatteryManager) App.context.getSystemService(Context.BATTERY_SERVICE);
        // The remaining charge as a whole percentage, 0 to 100.
        return batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
    }

    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    public static boolean isValidPhoneNumber(String phoneNumber) {
        // Null counts as invalid instead of throwing; matches requires the whole string to fit the
        // pattern, not just some part of it.
        return phoneNumber != null && Patterns.PHONE.matcher(phoneNumber).matches();
    }

    public static boolean isValidEmail(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static boolean isPhoneNumber(String text) {
        return isValidPhoneNumber(text);
    }

    public static boolean isEmail(String text) {
        return isValidEmail(text);
    }

    public static void sendEmail(Context context, String address, String subject, String body) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + address));
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        // NEW_TASK lets a context that is not an Activity start the mail app.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
