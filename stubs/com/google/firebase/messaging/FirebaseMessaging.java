// Stand-in for com.google.firebase.messaging.FirebaseMessaging (firebase-messaging), which needs Play
// services and Google's servers. getToken() gives this install's registration token, made once
// (random) and kept while the app runs. No message comes from a server: the host's part delivers
// them by calling the app's FirebaseMessagingService.onMessageReceived with a RemoteMessage built
// from data (RemoteMessage.Builder).
package com.google.firebase.messaging;

import android.util.Base64;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.security.SecureRandom;

public class FirebaseMessaging {

    private static final SecureRandom RANDOM = new SecureRandom();
    private static FirebaseMessaging instance;
    private String token;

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
}
