// Stand-in for the Mobile Ads client-side switches of play-services-ads: INIT_ON_BACKGROUND_THREAD,
// INIT_ON_SINGLE_BACKGROUND_THREAD; get() reads the switch, off by default.
package com.google.android.gms.internal.ads;

public final class ClientSwitches {

    public static final Switch INIT_ON_BACKGROUND_THREAD = new Switch(false);
    public static final Switch INIT_ON_SINGLE_BACKGROUND_THREAD = new Switch(false);

    public static final class Switch {
        private final boolean value;

        Switch(boolean value) {
            this.value = value;
        }

        public Object get() {
            return value;
        }
    }
}
