// Stand-in for the Mobile Ads init listener binder of play-services-ads: tells its settings manager
// when the ads client is initialised.
package com.google.android.gms.ads.internal.client;

import com.google.android.gms.ads.initialization.InitializationStatus;

public final class InitListenerBinder {

    private final MobileAdsSettingManager manager;

    public InitListenerBinder(MobileAdsSettingManager manager) {
        this.manager = manager;
    }

    void onInitialized(InitializationStatus status) {
        manager.onInitialized(status);
    }
}
