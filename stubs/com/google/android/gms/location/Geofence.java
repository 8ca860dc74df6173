// Stand-in for com.google.android.gms.location.Geofence (play-services-location): a region whose
// crossings are reported. Geofence.Builder builds the implementation, ParcelableGeofence.
package com.google.android.gms.location;

import com.google.android.gms.common.internal.Preconditions;

public interface Geofence {

    int GEOFENCE_TRANSITION_ENTER = 1;
    int GEOFENCE_TRANSITION_EXIT = 2;
    int GEOFENCE_TRANSITION_DWELL = 4;

    String getRequestId();

    final class Builder {

        private String requestId;
        private int transitionTypes;
        private short regionType = -1;
        private double latitude;
        private double longitude;
        private float radius;
        private long expirationTime = Long.MIN_VALUE;
        private final int notificationResponsiveness = 0;
        private final int loiteringDelay = -1;

        public Builder setRequestId(String requestId) {
            this.requestId = Preconditions.checkNotNull(requestId, "Request ID can't be set to null");
            return this;
        }

        public Builder setTransitionTypes(int transitionTypes) {
            this.transitionTypes = transitionTypes;
            return this;
        }

        public Builder setCircularRegion(double latitude, double longitude, float radius) {
            Preconditions.checkArgument(!(latitude < -90.0) && latitude <= 90.0, "Invalid latitude: " + latitude);
            Preconditions.checkArgument(!(longitude < -180.0) && longitude <= 180.0, "Invalid longitude: " + longitude);
            Preconditions.checkArgument(radius > 0.0F, "Invalid radius: " + radius);
            this.regionType = 1;
            this.latitude = latitude;
            this.longitude = longitude;
            this.radius = radius;
            return this;
        }

        /** A negative duration never expires. */
        public Builder setExpirationDuration(long durationMillis) {
            // The real Builder adds the duration to elapsed realtime since boot, not to wall-clock
            // time as here.
            this.expirationTime = durationMillis < 0 ? -1L : System.currentTimeMillis() + durationMillis;
            return this;
        }

        /**
         * The real build() throws when the request id, transition types, region or expiration is
         * unset; this stub skips those checks.
         */
        public Geofence build() {
            return new ParcelableGeofence(requestId, transitionTypes, regionType, latitude, longitude, radius,
                    expirationTime, notificationResponsiveness, loiteringDelay);
        }
    }
}
