// Stand-in for com.google.android.gms.maps.model.MarkerOptions (play-services-maps). The fields
// carry the names the obfuscated callers write (a7.k_2): a position, d icon, g draggable.
package com.google.android.gms.maps.model;

public class MarkerOptions {

    public LatLng a;
    public String b;
    public String c;
    public BitmapDescriptor d;
    public boolean g;

    public MarkerOptions position(LatLng latLng) {
        if (latLng == null) {
            throw new IllegalArgumentException("latlng cannot be null - a position is required.");
        }
        this.a = latLng;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.d = icon;
        return this;
    }

    public MarkerOptions title(String title) {
        this.b = title;
        return this;
    }

    public MarkerOptions snippet(String snippet) {
        this.c = snippet;
        return this;
    }

}
