// Stand-in for com.google.android.gms.location.GeofencingRequest under its obfuscated name x6.d_2
// (play-services-location): a geofences, b initial trigger, c tag.
package x6;

import com.google.android.gms.location.GeofencingRequest;

import java.util.List;

public class d_2 extends GeofencingRequest {
    public d_2(List geofences, int initialTrigger, String tag, String attributionTag) {
        super(geofences, initialTrigger, tag, attributionTag);
    }
}
