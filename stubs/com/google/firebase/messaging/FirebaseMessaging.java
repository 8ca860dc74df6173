// Stand-in for com.google.firebase.messaging.FirebaseMessaging (firebase-messaging), which needs Play
// services and Google's servers. getToken() gives this install's registration token, made once
// (random) and kept while the app runs. No message comes from a server: the host's part delivers
// them by calling the app's FirebaseMessagingService.onMessageReceived with a RemoteMessage built
// from data (RemoteMessage.Builder).
// Members the merged code uses: firebaseApp, context (the app context, once set), store (the token
// store), isAutoInitEnabled(), startSyncIfNecessary(), AutoInit (the auto-init setting).
package com.google.firebase.messaging;

import android.content.Context;
import android.util.Base64;

import com.google.firebase.FirebaseApp;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.security.SecureRandom;

public class FirebaseMessaging {

    private static final SecureRandom RANDOM = new SecureRandom();
    private static FirebaseMessaging instance;
    private String token;

    public static Store store;
    public final FirebaseApp firebaseApp = FirebaseApp.getInstance();
    public Context context;
    private final AutoInit autoInit = new AutoInit();

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) {
            instance = new FirebaseMessaging();
        }
        return instance;
    }

    public synchronized Task<String> getToken() {
        if (token == null) {
            byte[] id = new byte[8];
            byte[] secret = new byte[96];
            RANDOM.nextBytes(id);
            RANDOM.nextBytes(secret);
            int flags = Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP;
            token = Base64.encodeToString(id, flags) + ":APA91b" + Base64.encodeToString(secret, flags);
        }
        return Tasks.forResult(token);
    }

    public boolean isAutoInitEnabled() {
        return autoInit.isEnabled();
    }

    /** Makes this install's token when auto-init is on and there is none yet. */
    public void startSyncIfNecessary() {
        if (isAutoInitEnabled()) {
            getToken();
        }
    }

    /** AutoInit: autoInitEnabled is the setting stored in the app's preferences, null when none is. */
    public class AutoInit {
        public final FirebaseMessaging messaging = FirebaseMessaging.this;
        public Boolean autoInitEnabled;
        private boolean initialized;

        public synchronized void initialize() {
            if (initialized) {
                return;
            }
            if (context != null) {
                android.content.SharedPreferences prefs =
                        context.getSharedPreferences("com.google.firebase.messaging", 0);
                if (prefs.contains("auto_init")) {
                    autoInitEnabled = prefs.getBoolean("auto_init", false);
                }
            }
            initialized = true;
        }

        public synchronized boolean isEnabled() {
            initialize();
            return autoInitEnabled != null ? autoInitEnabled : messaging.firebaseApp.isDataCollectionDefaultEnabled();
        }
    }
}
