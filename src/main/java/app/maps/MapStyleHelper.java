package app.maps;

import android.content.Context;

import com.google.android.gms.maps.model.MapStyleOptions;

/** Hands on to the night map style. */
public final class MapStyleHelper {
    public static MapStyleOptions getMapStyle(Context context) {
        return mapmodel.MapStyle.loadNightStyle(context);
    }
}
