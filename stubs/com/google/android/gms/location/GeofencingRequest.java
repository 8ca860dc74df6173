// Stand-in for com.google.android.gms.location.GeofencingRequest (play-services-location). The
// fields carry the obfuscated names the code reads (x6.d_2): a geofences, b initial trigger, c tag.
package com.google.android.gms.location;

import java.util.ArrayList;
import java.util.List;

public class GeofencingRequest {

    public static final int INITIAL_TRIGGER_ENTER = 1;
    public static final int INITIAL_TRIGGER_EXIT = 2;
    public static final int INITIAL_TRIGGER_DWELL = 4;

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

    public List<Geofence> getGeofences() {
        return new ArrayList<Geofence>(a);
    }

    public int getInitialTrigger() {
        return b;
    }

    public static final class Builder {

        private final List<r6.a0_2> geofences = new ArrayList<>();
        private int initialTrigger = INITIAL_TRIGGER_ENTER | INITIAL_TRIGGER_DWELL;

        public Builder addGeofence(Geofence geofence) {
            if (!(geofence instanceof r6.a0_2)) {
                throw new IllegalArgumentException("Geofence must be created using Geofence.Builder.");
            }
            geofences.add((r6.a0_2) geofence);
            return this;
        }

        public Builder addGeofences(List<Geofence> list) {
            for (Geofence g : list) {
                addGeofence(g);
            }
            return this;
        }

        public Builder setInitialTrigger(int initialTrigger) {
            this.initialTrigger = initialTrigger;
            return this;
        }

        public GeofencingRequest build() {
            if (geofences.isEmpty()) {
                throw new IllegalArgumentException("No geofence has been added to this request.");
            }
            return new GeofencingRequest(new ArrayList<>(geofences), initialTrigger, "", null);
        }
    }
}
