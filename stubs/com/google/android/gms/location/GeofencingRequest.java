// Stand-in for com.google.android.gms.location.GeofencingRequest (play-services-location). The
// fields carry the obfuscated names the code reads (x6.d_2): a geofences, b initial trigger, c tag.
package com.google.android.gms.location;

import java.util.List;

public class GeofencingRequest {

    public static final int INITIAL_TRIGGER_ENTER = 1;

    public final List a;
    public final int b;
    public final String c;
    public final String d;

    public GeofencingRequest(List geofences, int initialTrigger, String tag, String attributionTag) {
        this.a = geofences;
        this.b = initialTrigger;
        this.c = tag;
        this.d = attributionTag;
    }
}
