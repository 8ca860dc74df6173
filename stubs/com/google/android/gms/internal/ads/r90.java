// Stand-in for the Mobile Ads logger of play-services-ads (obfuscated as
// com.google.android.gms.internal.ads.r90): b debug, h error with its exception.
package com.google.android.gms.internal.ads;

import android.util.Log;

public final class r90 {

    private static final String TAG = "Ads";

    public static void b(String message) {
        Log.d(TAG, message);
    }

    public static void h(String message, Throwable error) {
        Log.e(TAG, message, error);
    }
}
