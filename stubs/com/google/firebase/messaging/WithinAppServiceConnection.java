// Stand-in for firebase-messaging's com.google.firebase.messaging.WithinAppServiceConnection:
// BindRequest is an intent and the task that finishes it.
package com.google.firebase.messaging;

import android.content.Intent;

import i7.i_2;

public final class WithinAppServiceConnection {

    public static final class BindRequest {
        public final Intent intent;
        public final i_2 taskCompletionSource = new i_2();

        public BindRequest(Intent intent) {
            this.intent = intent;
        }
    }
}
