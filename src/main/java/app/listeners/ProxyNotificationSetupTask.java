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
        FirebaseMessaging msg = messaging;
        Context ctx = msg.context;
        SharedPreferences prefs = (ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx)
                .getSharedPreferences("com.google.firebase.messaging", 0);
        // Once this flag is stored as true, the task returns before reading the manifest.
        if (prefs.getBoolean("proxy_notification_initialized", false)) {
            return;
        }

        boolean allowDirectPush;
        try {
            Context appCtx = ctx.getApplicationContext();
            PackageManager pm = appCtx.getPackageManager();
            if (pm != null) {
                // 128 is PackageManager.GET_META_DATA; without it info.metaData is null and the
                // default applies.
                ApplicationInfo info = pm.getApplicationInfo(appCtx.getPackageName(), 128);
                // Missing info, missing metadata or an absent key all give true; only an explicit
                // false in the manifest gives false.
                allowDirectPush = info == null || info.metaData == null ||
                        !info.metaData.containsKey("firebase_messaging_notification_delegation_enabled") ||
                        info.metaData.getBoolean("firebase_messaging_notification_delegation_enabled");
            } else {
                allowDirectPush = true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package name is treated like missing metadata.
            allowDirectPush = true;
        }

        // Notification delegation is only set up on API 29 and above.
        if (Build.VERSION.SDK_INT < 29) {
            // Below API 29 the task ends here, so the manifest value goes unused.
            Tasks.forResult(null);
            return;
        }

        TaskCompletionSource task = new TaskCompletionSource();
        new EnableProxyNotificationTask(ctx, allowDirectPush, task).run();
    }
}
