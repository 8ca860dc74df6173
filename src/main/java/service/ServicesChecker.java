/*
 * Scans the ActivityManager's running processes for one that has foreground importance and bears
 * this app's package name.
 */
package service;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/** Whether the app's process is the one in the foreground. */
public final class ServicesChecker {
    public static boolean isAppInForeground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
        // getRunningAppProcesses can answer null; that counts as not in the foreground.
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            // Both tests must pass: a foreground process of another package does not count, and
            // neither does this package's process running in the background.
            if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    && process.processName.equals(context.getPackageName())) {
                return true;
            }
        }
        return false;
    }
}
