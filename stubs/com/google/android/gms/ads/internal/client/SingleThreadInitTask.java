// Stand-in for the second background initialisation task of play-services-ads, the one run on the
// single background thread.
package com.google.android.gms.ads.internal.client;

import android.content.Context;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class SingleThreadInitTask implements Runnable {

    private final MobileAdsSettingManager manager;
    private final Context context;

    public SingleThreadInitTask(MobileAdsSettingManager manager, Context context, OnInitializationCompleteListener listener) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public void run() {
        manager.initializeClient(context);
    }
}
