// Stand-in for com.google.android.gms.location.LocationServices under its obfuscated name x6.f_2
// (play-services-location). Field a is read where the real class has its API key; here it is the
// stand-in's API version.
package x6;

import com.google.android.gms.location.LocationServices;

public class f_2 extends LocationServices {
    public static final int a = 1;
}
