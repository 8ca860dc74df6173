// Stand-in for the task firebase-messaging's ProxyNotificationInitializer.setEnableProxyNotification
// runs: lets Play services post the app's notifications (API 29+) or takes that back, records that
// this was done, then completes the task.
package com.google.firebase.messaging;

import android.app.NotificationManager;
import android.content.Context;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class EnableProxyNotificationTask implements Runnable {
    private static final String GMS_PACKAGE = "com.google.android.gms";

    private final Context context;
    private final boolean enabled;
    private final TaskCompletionSource task;

    public EnableProxyNotificationTask(Context context, boolean enabled, TaskCompletionSource task) {
        this.context = context;
        this.enabled = enabled;
        this.task = task;
    }

    @Override
    public void run() {
        try {
            context.getSharedPreferences("com.google.firebase.messaging", 0).edit()
                    .putBoolean("proxy_notification_initialized", true).apply();
            NotificationManager manager = context.getSystemService(NotificationManager.class);
            if (enabled) {
                manager.setNotificationDelegate(GMS_PACKAGE);
            } else if (GMS_PACKAGE.equals(manager.getNotificationDelegate())) {
                manager.setNotificationDelegate(null);
            }
        } finally {
            task.trySetResult(null);
        }
    }
}
