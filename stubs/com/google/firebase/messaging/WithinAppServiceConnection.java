// Stand-in for firebase-messaging's com.google.firebase.messaging.WithinAppServiceConnection:
// BindRequest is an intent and the task that finishes it.
package com.google.firebase.messaging;

import android.content.Intent;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class WithinAppServiceConnection {

    public static final class BindRequest {
        public final Intent intent;
        public final TaskCompletionSource taskCompletionSource = new TaskCompletionSource();

        public BindRequest(Intent intent) {
            this.intent = intent;
        }
    }
}
