// Stand-in for com.google.android.gms.maps.model.PolylineOptions (play-services-maps). The fields
// carry the names the obfuscated callers write (a7.m_2): a points, b width, c colour, j joint type,
// k stroke pattern.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PolylineOptions {

    public final List<LatLng> a = new ArrayList<>();
    public float b = 10.0f;
    public int c = 0xff000000;
    public int j = JointType.DEFAULT;
    public List<? extends PatternItem> k;

    public PolylineOptions add(LatLng... points) {
        a.addAll(Arrays.asList(points));
        return this;
    }

    public PolylineOptions width(float width) {
        this.b = width;
        return this;
    }

    public PolylineOptions color(int color) {
        this.c = color;
        return this;
    }

    public PolylineOptions jointType(int jointType) {
        this.j = jointType;
        return this;
    }

    public PolylineOptions pattern(List<? extends PatternItem> pattern) {
        this.k = pattern;
        return this;
    }
}
