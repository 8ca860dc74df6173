// Stand-in for com.google.android.gms.location.Geofence (play-services-location): a region whose
// crossings are reported. x6.b_2 is its obfuscated name; r6.a0_2 the implementation.
package com.google.android.gms.location;

public interface Geofence {

    int GEOFENCE_TRANSITION_ENTER = 1;
    int GEOFENCE_TRANSITION_EXIT = 2;

    String getRequestId();
}
