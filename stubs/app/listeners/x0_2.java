// Stand-in for firebase-messaging's WithinAppServiceConnection under its obfuscated name
// (app.listeners.x0_2): a_2 is its BindRequest, an intent (a) and the task that finishes it (b).
package app.listeners;

import android.content.Intent;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class x0_2 {

    public static final class a_2 {
        public final Intent a;
        public final TaskCompletionSource b = new TaskCompletionSource();

        public a_2(Intent intent) {
            this.a = intent;
        }
    }
}
