// Stand-in for com.google.android.gms.location.GeofencingEvent under its obfuscated name x6.c_2
// (play-services-location): a error code, b transition.
package x6;

import com.google.android.gms.location.GeofencingEvent;

import java.util.List;

public class c_2 extends GeofencingEvent {
    public c_2(int errorCode, int transition, List geofences) {
        super(errorCode, transition, geofences);
    }
}
