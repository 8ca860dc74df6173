// Stand-in for com.google.firebase.messaging.FirebaseMessagingService (firebase-messaging): the
// service the app extends to receive push messages and new tokens. Nothing binds to it; the host's
// part calls onMessageReceived / onNewToken on the app's service (e.g. Robolectric.setupService).
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
