// Stand-in for com.google.android.gms.location.GeofencingRequest (play-services-location): the
// geofences to add and the initial trigger, made with its Builder.
package com.google.android.gms.location;

import com.google.android.gms.common.internal.Preconditions;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the real GeofencingRequest, this stub has no public getGeofences() or
 * getInitialTrigger(), so its fields are reachable only inside the package.
 */
public class GeofencingRequest {

    public static final int INITIAL_TRIGGER_ENTER = 1;
    public static final int INITIAL_TRIGGER_EXIT = 2;
    public static final int INITIAL_TRIGGER_DWELL = 4;

    final List<ParcelableGeofence> geofences;
    final int initialTrigger;

    private GeofencingRequest(List<ParcelableGeofence> geofences, int initialTrigger) {
        this.geofences = geofences;
        this.initialTrigger = initialTrigger;
    }

    public static final class Builder {

        private final List<ParcelableGeofence> geofences = new ArrayList<>();
        private int initialTrigger = INITIAL_TRIGGER_ENTER | INITIAL_TRIGGER_DWELL;

        public Builder addGeofence(Geofence geofence) {
            Preconditions.checkNotNull(geofence, "geofence can't be null.");
            Preconditions.checkArgument(geofence instanceof ParcelableGeofence,
                    "Geofence must be created using Geofence.Builder.");
            geofences.add((ParcelableGeofence) geofence);
            return this;
        }

        /** Null entries are skipped. */
        public Builder addGeofences(List<Geofence> geofences) {
            if (geofences != null && !geofences.isEmpty()) {
                for (Geofence geofence : geofences) {
                    if (geofence != null) {
                        addGeofence(geofence);
                    }
                }
            }
            return this;
        }

        public Builder setInitialTrigger(int initialTrigger) {
            this.initialTrigger = initialTrigger;
            return this;
        }

        public GeofencingRequest build() {
            Preconditions.checkArgument(!geofences.isEmpty(), "No geofence has been added to this request.");
            return new GeofencingRequest(new ArrayList<>(geofences), initialTrigger);
        }
    }
}
