// Stand-in for the Mobile Ads flag definitions of play-services-ads: INIT_ON_BG_THREAD is
// "initialise on a background thread" (off by default); initialize(context) loads the flags, which
// here keep their defaults.
package com.google.android.gms.internal.ads;

import android.content.Context;

public final class Flags {

    public static final Flag INIT_ON_BG_THREAD = new Flag("gads:init:init_on_bg_thread", Boolean.FALSE);
    private static boolean loaded;

    public static synchronized void initialize(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Context cannot be null.");
        }
        loaded = true;
    }
}
