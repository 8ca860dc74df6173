// Stand-in for com.google.android.gms.maps.model.PatternItem under its obfuscated name a7.l_2 (play-services-maps).
package a7;

import com.google.android.gms.maps.model.PatternItem;

public class l_2 extends PatternItem {
    public l_2(int type, Float length) {
        super(type, length);
    }
}
