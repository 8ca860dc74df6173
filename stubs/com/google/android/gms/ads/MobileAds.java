// Stand-in for com.google.android.gms.ads.MobileAds (play-services-ads), which needs Play services:
// initialises (c5.p2_2) and calls back on the main thread; no ad is ever shown.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class MobileAds {

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        c5.p2_2.b().initialize(context, listener);
    }

    private MobileAds() {
    }
}
