// Stand-in for the Mobile Ads flag definitions of play-services-ads (obfuscated as
// com.google.android.gms.internal.ads.jr): Y7 is "initialise on a background thread" (off by
// default); b(context) loads the flags, which here keep their defaults.
package com.google.android.gms.internal.ads;

import android.content.Context;

public final class jr {

    public static final zq Y7 = new zq("gads:init:init_on_bg_thread", Boolean.FALSE);
    private static boolean loaded;

    public static synchronized void b(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Context cannot be null.");
        }
        loaded = true;
    }
}
