// Stand-in for com.google.android.gms.location.GeofencingEvent (play-services-location): the event
// that a geofence's PendingIntent carries in the extras named here, read back by fromIntent.
package com.google.android.gms.location;

import android.content.Intent;
import android.location.Location;
import android.os.Parcel;

import java.util.ArrayList;
import java.util.List;

public class GeofencingEvent {

    public static final String EXTRA_TRANSITION = "com.google.android.location.intent.extra.transition";
    public static final String EXTRA_GEOFENCE_LIST = "com.google.android.location.intent.extra.geofence_list";
    public static final String EXTRA_TRIGGERING_LOCATION = "com.google.android.location.intent.extra.triggering_location";
    private static final String EXTRA_ERROR_CODE = "gms_error_code";

    private final int errorCode;
    private final int geofenceTransition;
    private final List<Geofence> triggeringGeofences;
    private final Location triggeringLocation;

    private GeofencingEvent(int errorCode, int geofenceTransition, List<Geofence> triggeringGeofences,
                            Location triggeringLocation) {
        this.errorCode = errorCode;
        this.geofenceTransition = geofenceTransition;
        this.triggeringGeofences = triggeringGeofences;
        this.triggeringLocation = triggeringLocation;
    }

    /**
     * The event in the intent's extras, or null when the intent is null or carries neither a geofence
     * list nor an error code.
     */
    public static GeofencingEvent fromIntent(Intent intent) {
        if (intent == null) {
            return null;
        }
        // -1 means no error code was sent.
        int errorCode = intent.getIntExtra(EXTRA_ERROR_CODE, -1);
        int transition = intent.getIntExtra(EXTRA_TRANSITION, -1);
        // Only transitions 1, 2 and 4 are kept. A missing or other value becomes -1.
        if (transition != Geofence.GEOFENCE_TRANSITION_ENTER && transition != Geofence.GEOFENCE_TRANSITION_EXIT
                && transition != Geofence.GEOFENCE_TRANSITION_DWELL) {
            transition = -1;
        }
        // Each entry is a marshalled Parcel holding one ParcelableGeofence, unpacked with its CREATOR;
        // the parcel is recycled after each entry.
        ArrayList<?> serializedGeofences = (ArrayList<?>) intent.getSerializableExtra(EXTRA_GEOFENCE_LIST);
        List<Geofence> geofences = null;
        if (serializedGeofences != null) {
            geofences = new ArrayList<>(serializedGeofences.size());
            for (Object entry : serializedGeofences) {
                byte[] bytes = (byte[]) entry;
                Parcel parcel = Parcel.obtain();
                parcel.unmarshall(bytes, 0, bytes.length);
                // Rewind after unmarshall, otherwise createFromParcel would start reading at the end
                // of the data.
                parcel.setDataPosition(0);
                ParcelableGeofence geofence = ParcelableGeofence.CREATOR.createFromParcel(parcel);
                parcel.recycle();
                geofences.add(geofence);
            }
        }
        Location triggeringLocation = intent.getParcelableExtra(EXTRA_TRIGGERING_LOCATION);
        if (geofences == null && errorCode == -1) {
            return null;
        }
        return new GeofencingEvent(errorCode, transition, geofences, triggeringLocation);
    }

    public boolean hasError() {
        return errorCode != -1;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public int getGeofenceTransition() {
        return geofenceTransition;
    }

    public List<Geofence> getTriggeringGeofences() {
        return triggeringGeofences;
    }

    public Location getTriggeringLocation() {
        return triggeringLocation;
    }
}
