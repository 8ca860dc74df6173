// Stand-in for the Mobile Ads init listener binder of play-services-ads (obfuscated as c5.o2_2): tells
// its settings manager when the ads client is initialised.
package c5;

import com.google.android.gms.ads.initialization.InitializationStatus;

public final class o2_2 {

    private final p2_2 manager;

    public o2_2(p2_2 manager) {
        this.manager = manager;
    }

    void onInitialized(InitializationStatus status) {
        manager.onInitialized(status);
    }
}
