// Stand-in for com.google.android.gms.location.LocationServices (play-services-location), which
// needs Play services. It is also the device: one location that tests set, handed to every active
// location-update request and to the registered geofences.
// Test hooks: setLocation(Location) moves the device (a geofence crossed fires its PendingIntent
// with the GeofencingEvent extras); getRegisteredGeofences(); reset().
package com.google.android.gms.location;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class LocationServices {

    static final class UpdateRequest {
        final LocationRequest request;
        final LocationCallback callback;
        final Handler handler;

        UpdateRequest(LocationRequest request, LocationCallback callback, Looper looper) {
            this.request = request;
            this.callback = callback;
            this.handler = new Handler(looper != null ? looper : Looper.getMainLooper());
        }
    }

    static final class Registration {
        final Context context;
        final ParcelableGeofence geofence;
        final PendingIntent pendingIntent;
        Boolean inside;

        Registration(Context context, ParcelableGeofence geofence, PendingIntent pendingIntent) {
            this.context = context;
            this.geofence = geofence;
            this.pendingIntent = pendingIntent;
        }
    }

    private static Location location;
    static final List<UpdateRequest> updates = new ArrayList<>();
    static final Map<String, Registration> geofences = new LinkedHashMap<>();

    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient(context);
    }

    public static GeofencingClient getGeofencingClient(Context context) {
        return new GeofencingClient(context);
    }

    /** Test hook: the device's location; null means no fix yet. */
    public static synchronized Location getLocation() {
        return location == null ? null : new Location(location);
    }

    /**
     * Test hook: moves the device. Active update requests receive a LocationResult on their looper,
     * and each registered geofence whose side (inside/outside) changes fires its PendingIntent.
     */
    public static void setLocation(Location newLocation) {
        List<UpdateRequest> toNotify;
        synchronized (LocationServices.class) {
            location = newLocation == null ? null : new Location(newLocation);
            toNotify = new ArrayList<>(updates);
        }
        if (newLocation == null) {
            return;
        }
        for (UpdateRequest update : toNotify) {
            LocationResult result = LocationResult.create(Collections.singletonList(new Location(newLocation)));
            update.handler.post(() -> {
                synchronized (LocationServices.class) {
                    if (!updates.contains(update)) {
                        return;
                    }
                }
                update.callback.onLocationResult(result);
            });
        }
        checkGeofences(newLocation);
    }

    /** Test hook: the geofences registered and not removed, by request id. */
    public static synchronized List<Geofence> getRegisteredGeofences() {
        List<Geofence> list = new ArrayList<>();
        for (Registration r : geofences.values()) {
            list.add(r.geofence);
        }
        return list;
    }

    /** Test hook: forgets the location, the update requests and the geofences. */
    public static synchronized void reset() {
        location = null;
        updates.clear();
        geofences.clear();
    }

    static void checkGeofences(Location where) {
        List<Registration> regs;
        synchronized (LocationServices.class) {
            regs = new ArrayList<>(geofences.values());
        }
        long now = System.currentTimeMillis();
        for (Registration r : regs) {
            if (r.geofence.isExpired(now)) {
                synchronized (LocationServices.class) {
                    geofences.remove(r.geofence.getRequestId());
                }
                continue;
            }
            boolean inside = r.geofence.contains(where);
            Boolean before = r.inside;
            r.inside = inside;
            if (before != null && before == inside) {
                continue;
            }
            int transition = inside ? Geofence.GEOFENCE_TRANSITION_ENTER : Geofence.GEOFENCE_TRANSITION_EXIT;
            // A geofence's first side is reported only as an entry, and only when asked for.
            if (before == null && !(inside && (r.geofence.initialTrigger & GeofencingRequest.INITIAL_TRIGGER_ENTER) != 0)) {
                continue;
            }
            if ((r.geofence.getTransitionTypes() & transition) != 0) {
                fire(r, transition, where);
            }
        }
    }

    private static void fire(Registration r, int transition, Location where) {
        ArrayList<byte[]> list = new ArrayList<>();
        Parcel parcel = Parcel.obtain();
        r.geofence.writeToParcel(parcel, 0);
        list.add(parcel.marshall());
        parcel.recycle();
        Intent fillIn = new Intent();
        fillIn.putExtra(GeofencingEvent.EXTRA_TRANSITION, transition);
        fillIn.putExtra(GeofencingEvent.EXTRA_GEOFENCE_LIST, list);
        fillIn.putExtra(GeofencingEvent.EXTRA_TRIGGERING_LOCATION, new Location(where));
        try {
            r.pendingIntent.send(r.context, 0, fillIn);
        } catch (PendingIntent.CanceledException e) {
            synchronized (LocationServices.class) {
                geofences.remove(r.geofence.getRequestId());
            }
        }
    }
}
