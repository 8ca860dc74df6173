// Stand-in for com.google.android.gms.location.Geofence under its obfuscated name x6.b_2 (play-services-location).
package x6;

import com.google.android.gms.location.Geofence;

public interface b_2 extends Geofence {
}
