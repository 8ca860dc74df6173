// Stand-in for a Mobile Ads feature flag of play-services-ads (obfuscated as
// com.google.android.gms.internal.ads.zq): a name and its default value.
package com.google.android.gms.internal.ads;

public final class zq {

    public final String name;
    public final Object defaultValue;

    public zq(String name, Object defaultValue) {
        this.name = name;
        this.defaultValue = defaultValue;
    }
}
