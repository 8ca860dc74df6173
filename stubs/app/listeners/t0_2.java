// Stand-in for firebase-messaging's WakeLockHolder under its obfuscated name (app.listeners.t0_2):
// b(intent) is completeWakefulIntent. Nothing here holds a wake lock for an intent, so completing
// one only clears its wakeful mark.
package app.listeners;

import android.content.Intent;

public final class t0_2 {
    private static final String EXTRA_WAKEFUL_INTENT = "com.google.firebase.iid.WakeLockHolder.wakefulintent";

    public static void b(Intent intent) {
        intent.removeExtra(EXTRA_WAKEFUL_INTENT);
    }
}
