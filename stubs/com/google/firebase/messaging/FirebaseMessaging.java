// Stand-in for com.google.firebase.messaging.FirebaseMessaging (firebase-messaging), which needs Play
// services and Google's servers. getToken() gives this install's registration token, made once
// (random) and kept while the app runs. No message comes from a server: the host's part delivers
// them by calling the app's FirebaseMessagingService.onMessageReceived with a RemoteMessage built
// from data (RemoteMessage.Builder).
// Obfuscated members the merged code uses: a is the FirebaseApp, d the app context (once set), m the
// token store, e() isAutoInitEnabled, g() startSyncIfNecessary, a_2 the AutoInit setting.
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

    public static com.google.firebase.messaging.a_2 m;
    public final FirebaseApp a = FirebaseApp.getInstance();
    public Context d;
    private final a_2 autoInit = new a_2();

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

    public boolean e() {
        return autoInit.b();
    }

    /** Makes this install's token when auto-init is on and there is none yet. */
    public void g() {
        if (e()) {
            getToken();
        }
    }

    /** AutoInit: c is the setting stored in the app's preferences, null when none is. */
    public class a_2 {
        public final FirebaseMessaging this$0 = FirebaseMessaging.this;
        public Boolean c;
        private boolean initialized;

        public synchronized void a() {
            if (initialized) {
                return;
            }
            if (d != null) {
                android.content.SharedPreferences prefs =
                        d.getSharedPreferences("com.google.firebase.messaging", 0);
                if (prefs.contains("auto_init")) {
                    c = prefs.getBoolean("auto_init", false);
                }
            }
            initialized = true;
        }

        public synchronized boolean b() {
            a();
            return c != null ? c : this$0.a.i();
        }
    }
}
