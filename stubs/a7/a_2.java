// Stand-in for com.google.android.gms.maps.model.BitmapDescriptor under its obfuscated name a7.a_2 (play-services-maps).
package a7;

import android.graphics.Bitmap;

import com.google.android.gms.maps.model.BitmapDescriptor;

public class a_2 extends BitmapDescriptor {
    public a_2(Bitmap bitmap) {
        super(bitmap, 0f);
    }
}
