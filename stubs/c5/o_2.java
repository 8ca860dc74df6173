// Stand-in for the Mobile Ads client singleton of play-services-ads (obfuscated as c5.o_2): d is the
// instance, c its flag registry, read with a(flag).
package c5;

import com.google.android.gms.internal.ads.zq;

public final class o_2 {

    public static final o_2 d = new o_2();

    public final Flags c = new Flags();

    public static final class Flags {
        /** The flag's value: its default, as no server configuration is fetched. */
        public Object a(zq flag) {
            return flag.defaultValue;
        }
    }
}
