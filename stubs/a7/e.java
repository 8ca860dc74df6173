// Stand-in for com.google.android.gms.maps.model.CircleOptions under its obfuscated name a7.e (play-services-maps).
package a7;

import com.google.android.gms.maps.model.CircleOptions;

public class e extends CircleOptions {
}
