// Stand-in for the Geofence implementation of play-services-location (its internal ParcelableGeofence,
// which Geofence.Builder builds): a circle (type 1) with its request id, transitions, expiry,
// responsiveness and loitering delay. Parcelable, as the geofencing intents carry it marshalled.
package com.google.android.gms.location;

import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

final class ParcelableGeofence implements Geofence, Parcelable {

    private final String requestId;
    private final int transitionTypes;
    private final short type;
    private final double latitude;
    private final double longitude;
    private final float radius;
    private final long expirationTime;
    private final int responsiveness;
    private final int loiteringDelay;
    /** The initial trigger of the request that registered it. */
    public int initialTrigger;

    ParcelableGeofence(String requestId, int transitionTypes, short type, double latitude, double longitude,
                float radius, long expirationTime, int responsiveness, int loiteringDelay) {
        if (requestId == null || requestId.length() > 100) {
            throw new IllegalArgumentException("requestId is null or too long: " + requestId);
        }
        if (radius <= 0.0f) {
            throw new IllegalArgumentException("invalid radius: " + radius);
        }
        if (latitude > 90.0 || latitude < -90.0) {
            throw new IllegalArgumentException("invalid latitude: " + latitude);
        }
        if (longitude > 180.0 || longitude < -180.0) {
            throw new IllegalArgumentException("invalid longitude: " + longitude);
        }
        this.requestId = requestId;
        this.transitionTypes = transitionTypes & 7;
        this.type = type;
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
        this.expirationTime = expirationTime;
        this.responsiveness = responsiveness;
        this.loiteringDelay = loiteringDelay;
    }

    @Override
    public String getRequestId() {
        return requestId;
    }

    public int getTransitionTypes() {
        return transitionTypes;
    }

    public boolean isExpired(long now) {
        return expirationTime >= 0 && now > expirationTime;
    }

    public boolean contains(Location where) {
        float[] distance = new float[1];
        Location.distanceBetween(latitude, longitude, where.getLatitude(), where.getLongitude(), distance);
        return distance[0] <= radius;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in plain order, without the SafeParcelWriter field headers of the
        // real class, so CREATOR must read them back in exactly this order.
        dest.writeString(requestId);
        dest.writeInt(transitionTypes);
        dest.writeInt(type);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeFloat(radius);
        dest.writeLong(expirationTime);
        dest.writeInt(responsiveness);
        dest.writeInt(loiteringDelay);
    }

    public static final Creator<ParcelableGeofence> CREATOR = new Creator<ParcelableGeofence>() {
        @Override
        public ParcelableGeofence createFromParcel(Parcel in) {
            return new ParcelableGeofence(in.readString(), in.readInt(), (short) in.readInt(), in.readDouble(),
                    in.readDouble(), in.readFloat(), in.readLong(), in.readInt(), in.readInt());
        }

        @Override
        public ParcelableGeofence[] newArray(int size) {
            return new ParcelableGeofence[size];
        }
    };

    @Override
    public String toString() {
        return "Geofence[" + requestId + " " + latitude + "," + longitude + " r=" + radius + "]";
    }
}
