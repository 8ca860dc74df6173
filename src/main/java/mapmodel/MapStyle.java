package mapmodel;

import android.content.Context;

import com.google.android.gms.maps.model.MapStyleOptions;

/** Hands on to the night map style (raw/map_style_night). */
public final class MapStyle {
    public static MapStyleOptions loadNightStyle(Context context) {
        return a7.i_2.D0(context);
    }
}
