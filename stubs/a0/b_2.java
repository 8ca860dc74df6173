// Stand-in for com.google.android.gms.maps.model.BitmapDescriptorFactory under the obfuscated name
// a0.b_2 (play-services-maps): j is fromBitmap.
package a0;

import android.graphics.Bitmap;

public final class b_2 {
    public static a7.a_2 j(Bitmap image) {
        return new a7.a_2(image);
    }
}
