// Stand-in for com.google.android.gms.location.GeofencingEvent (play-services-location): the event
// read back from the intent that a geofence's PendingIntent receives. The fields carry the
// obfuscated names the code reads (x6.c_2): a error code (-1 none), b transition, c geofences.
package com.google.android.gms.location;

import android.content.Intent;
import android.location.Location;
import android.os.Parcel;

import java.util.ArrayList;
import java.util.List;

public class GeofencingEvent {

    public static final String EXTRA_ERROR_CODE = "gms_error_code";
    public static final String EXTRA_TRANSITION = "com.google.android.location.intent.extra.transition";
    public static final String EXTRA_GEOFENCE_LIST = "com.google.android.location.intent.extra.geofence_list";
    public static final String EXTRA_TRIGGERING_LOCATION = "com.google.android.location.intent.extra.triggering_location";

    public final int a;
    public final int b;
    public final List c;
    private Location triggeringLocation;

    public GeofencingEvent(int errorCode, int transition, List geofences) {
        this.a = errorCode;
        this.b = transition;
        this.c = geofences;
    }

    public static GeofencingEvent fromIntent(Intent intent) {
        if (intent == null) {
            return null;
        }
        int errorCode = intent.getIntExtra(EXTRA_ERROR_CODE, -1);
        int transition = intent.getIntExtra(EXTRA_TRANSITION, -1);
        if (transition != 1 && transition != 2 && transition != 4) {
            transition = -1;
        }
        ArrayList<?> raw = (ArrayList<?>) intent.getSerializableExtra(EXTRA_GEOFENCE_LIST);
        List<Geofence> geofences = null;
        if (raw != null) {
            geofences = new ArrayList<>();
            for (Object o : raw) {
                byte[] bytes = (byte[]) o;
                Parcel parcel = Parcel.obtain();
                parcel.unmarshall(bytes, 0, bytes.length);
                parcel.setDataPosition(0);
                geofences.add(r6.a0_2.CREATOR.createFromParcel(parcel));
                parcel.recycle();
            }
        }
        if (geofences == null && errorCode == -1) {
            return null;
        }
        GeofencingEvent event = new GeofencingEvent(errorCode, transition, geofences);
        event.triggeringLocation = intent.getParcelableExtra(EXTRA_TRIGGERING_LOCATION);
        return event;
    }

    public boolean hasError() {
        return a != -1;
    }

    public int getErrorCode() {
        return a;
    }

    public int getGeofenceTransition() {
        return b;
    }

    public List<Geofence> getTriggeringGeofences() {
        return c == null ? null : new ArrayList<Geofence>(c);
    }

    public Location getTriggeringLocation() {
        return triggeringLocation;
    }
}
