// Stand-in for com.google.android.gms.maps.model.MapStyleOptions under its obfuscated name a7.i_2
// (play-services-maps). D0(context) loads the app's night style, raw resource map_style_night.
package a7;

import android.content.Context;

import com.google.android.gms.maps.model.MapStyleOptions;

public class i_2 extends MapStyleOptions {

    public i_2(String json) {
        super(json);
    }

    public static MapStyleOptions D0(Context context) {
        int id = context.getResources().getIdentifier("map_style_night", "raw", context.getPackageName());
        return loadRawResourceStyle(context, id);
    }
}
