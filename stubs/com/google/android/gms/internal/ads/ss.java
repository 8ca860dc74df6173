// Stand-in for the Mobile Ads client-side switches of play-services-ads (obfuscated as
// com.google.android.gms.internal.ads.ss): a "init on background thread", b "init on single
// background thread"; d() reads the switch, off by default.
package com.google.android.gms.internal.ads;

public final class ss {

    public static final Switch a = new Switch(false);
    public static final Switch b = new Switch(false);

    public static final class Switch {
        private final boolean value;

        Switch(boolean value) {
            this.value = value;
        }

        public Object d() {
            return value;
        }
    }
}
