// Stand-in for com.google.android.gms.location.GeofencingEvent (play-services-location): the event
// that a geofence's PendingIntent carries in the extras named here. The fields carry the
// obfuscated names the code reads (x6.c_2): a error code (-1 none), b transition, c geofences.
package com.google.android.gms.location;

import java.util.List;

public class GeofencingEvent {

    public static final String EXTRA_TRANSITION = "com.google.android.location.intent.extra.transition";
    public static final String EXTRA_GEOFENCE_LIST = "com.google.android.location.intent.extra.geofence_list";
    public static final String EXTRA_TRIGGERING_LOCATION = "com.google.android.location.intent.extra.triggering_location";

    public final int a;
    public final int b;
    public final List c;

    public GeofencingEvent(int errorCode, int transition, List geofences) {
        this.a = errorCode;
        this.b = transition;
        this.c = geofences;
    }
}
