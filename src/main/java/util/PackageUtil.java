/*
 * Collects the package name of every application the PackageManager reports and stores them as one
 * string set in the private "packages" preferences file, replacing the earlier set.
 */
package util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;

import java.util.HashSet;
import java.util.Set;

/**
 * Keeps the names of the packages installed on the device in the app's preferences.
 */
public class PackageUtil {

    public static final String PREFERENCES = "packages";
    public static final String KEY_PACKAGES = "installed_packages";

    public static void savePackages(Context context) {
        // A null context leaves the stored set as it was.
        if (context == null) {
            return;
        }
        // A set, so a name that comes up twice is stored once.
        Set<String> packages = new HashSet<>();
        for (ApplicationInfo info : context.getPackageManager().getInstalledApplications(0)) {
            packages.add(info.packageName);
        }
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        // apply updates the in-memory preferences at once and writes to disk in the background.
        preferences.edit().putStringSet(KEY_PACKAGES, packages).apply();
    }
}
