// Stand-in for firebase-messaging's com.google.firebase.messaging.WakeLockHolder. Nothing here holds
// a wake lock for an intent, so completeWakefulIntent(intent) only clears its wakeful mark.
package com.google.firebase.messaging;

import android.content.Intent;

public final class WakeLockHolder {
    private static final String EXTRA_WAKEFUL_INTENT = "com.google.firebase.iid.WakeLockHolder.wakefulintent";

    public static void completeWakefulIntent(Intent intent) {
        intent.removeExtra(EXTRA_WAKEFUL_INTENT);
    }
}
