// Stand-in for com.google.android.gms.ads.initialization.InitializationStatus (play-services-ads):
// the state of each ad adapter after initialisation. The stand-in has no adapters and shows no ads.
package com.google.android.gms.ads.initialization;

import java.util.Collections;
import java.util.Map;

public final class InitializationStatus {

    private final Map<String, String> adapters;

    public InitializationStatus(Map<String, String> adapters) {
        this.adapters = Collections.unmodifiableMap(adapters);
    }

    /** Adapter class name to its state. */
    public Map<String, String> getAdapterStatusMap() {
        return adapters;
    }
}
