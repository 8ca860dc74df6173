// Stand-in for com.google.android.gms.maps.model.CircleOptions (play-services-maps). The fields
// carry the names the obfuscated callers write (a7.e): a center, b radius in metres, c stroke
// width, d stroke colour, e fill colour.
package com.google.android.gms.maps.model;

public class CircleOptions {

    public LatLng a;
    public double b;
    public float c = 10.0f;
    public int d = 0xff000000;
    public int e;

    public CircleOptions center(LatLng center) {
        if (center == null) {
            throw new NullPointerException("center must not be null.");
        }
        this.a = center;
        return this;
    }

    public CircleOptions radius(double radius) {
        this.b = radius;
        return this;
    }

    public CircleOptions strokeWidth(float width) {
        this.c = width;
        return this;
    }

    public CircleOptions strokeColor(int color) {
        this.d = color;
        return this;
    }

    public CircleOptions fillColor(int color) {
        this.e = color;
        return this;
    }
}
