/*
 * Prepares notification delegation for the messaging instance's context. It stops early when a
 * shared-preferences flag shows the work was already initialized. Otherwise it reads the manifest
 * metadata to decide allowDirectPush and, on API 29 and above, runs EnableProxyNotificationTask
 * synchronously with that decision and a new TaskCompletionSource.
 */
package app.listeners;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.google.firebase.messaging.FirebaseMessaging;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;

import com.google.firebase.messaging.EnableProxyNotificationTask;

public final class ProxyNotificationSetupTask implements Runnable {

    public final FirebaseMessaging messaging;

    public ProxyNotificationSetupTask(FirebaseMessaging messaging) {
        this.messaging = messaging;
    }

    @Override
    public final void run() {
        Context context = messaging.context;
        // Prefers the application context and falls back to the given context when
        // getApplicationContext() returns null.
        SharedPreferences prefs = (context.getApplicationContext() != null ? context.getApplicationContext() : context)
                .getSharedPreferences("com.google.firebase.messaging", Context.MODE_PRIVATE);
        if (prefs.getBoolean("proxy_notification_initialized", false)) {
            return;
        }

        boolean allowDirectPush;
        try {
            Context appContext = context.getApplicationContext();
            PackageManager packageManager = appContext.getPackageManager();
            if (packageManager != null) {
                // Without PackageManager.GET_META_DATA info.metaData is null and the
                // default applies.
                ApplicationInfo info = packageManager.getApplicationInfo(appContext.getPackageName(), PackageManager.GET_META_DATA);
                // The value is true unless the metadata explicitly sets the key to false. For
                // example, a missing key gives true and a key set to false gives false.
                allowDirectPush = info == null || info.metaData == null ||
                        !info.metaData.containsKey("firebase_messaging_notification_delegation_enabled") ||
                        info.metaData.getBoolean("firebase_messaging_notification_delegation_enabled");
            } else {
                // A missing PackageManager and a failed package lookup both fall back to true, the
                // same as an absent metadata key.
                allowDirectPush = true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            allowDirectPush = true;
        }

        // Notification delegation is only set up on API 29 and above.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            Tasks.forResult(null);
            return;
        }

        TaskCompletionSource task = new TaskCompletionSource();
        // run() is called directly, so the task does its work on the current thread and not on an
        // executor.
        new EnableProxyNotificationTask(context, allowDirectPush, task).run();
    }
}
