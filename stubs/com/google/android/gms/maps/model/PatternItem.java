// Stand-in for com.google.android.gms.maps.model.PatternItem (play-services-maps): one element of a
// stroke pattern. type is DASH, DOT or GAP; length in pixels (none for a dot).
package com.google.android.gms.maps.model;

public class PatternItem {

    public static final int DASH = 0;
    public static final int DOT = 1;
    public static final int GAP = 2;

    public final int type;
    public final Float length;

    public PatternItem(int type, Float length) {
        this.type = type;
        this.length = length;
    }
}
