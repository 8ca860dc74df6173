// Stand-in for com.google.android.gms.maps.model.BitmapDescriptor (play-services-maps): the image
// of a marker. A null bitmap means the default marker, drawn with the given hue.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public class BitmapDescriptor {

    public final Bitmap bitmap;
    public final float hue;

    public BitmapDescriptor(Bitmap bitmap, float hue) {
        this.bitmap = bitmap;
        this.hue = hue;
    }
}
