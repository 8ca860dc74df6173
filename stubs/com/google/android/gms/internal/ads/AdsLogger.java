// Stand-in for the Mobile Ads logger of play-services-ads: debug(message), error(message, exception).
package com.google.android.gms.internal.ads;

import android.util.Log;

public final class AdsLogger {

    private static final String TAG = "Ads";

    public static void debug(String message) {
        Log.d(TAG, message);
    }

    public static void error(String message, Throwable error) {
        Log.e(TAG, message, error);
    }
}
