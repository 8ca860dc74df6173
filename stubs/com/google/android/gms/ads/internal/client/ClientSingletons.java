// Stand-in for the Mobile Ads client singletons of play-services-ads: INSTANCE is the instance,
// flags its flag registry, read with get(flag).
package com.google.android.gms.ads.internal.client;

import com.google.android.gms.internal.ads.Flag;

public final class ClientSingletons {

    public static final ClientSingletons INSTANCE = new ClientSingletons();

    public final FlagRegistry flags = new FlagRegistry();

    public static final class FlagRegistry {
        /** The flag's value: its default, as no server configuration is fetched. */
        public Object get(Flag flag) {
            return flag.defaultValue;
        }
    }
}
