// Stand-in for firebase-messaging's WithinAppServiceConnection under its obfuscated name
// (app.listeners.x0_2): a_2 is its BindRequest, an intent (a) and the task that finishes it (b).
package app.listeners;

import android.content.Intent;

import i7.i_2;

public final class x0_2 {

    public static final class a_2 {
        public final Intent a;
        public final i_2 b = new i_2();

        public a_2(Intent intent) {
            this.a = intent;
        }
    }
}
