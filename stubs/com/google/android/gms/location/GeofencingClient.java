// Stand-in for com.google.android.gms.location.GeofencingClient (play-services-location): keeps the
// geofences on the stand-in device (LocationServices), each with the PendingIntent fired when the
// device crosses it. r6.g_2 is its obfuscated name.
package com.google.android.gms.location;

import android.app.PendingIntent;
import android.content.Context;
import android.location.Location;


public class GeofencingClient {

    protected final Context context;

    public GeofencingClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** Registers the request's geofences, replacing those with the same ids. */
    protected void register(GeofencingRequest request, PendingIntent pendingIntent) {
        if (pendingIntent == null) {
            throw new NullPointerException("PendingIntent must be specified.");
        }
        synchronized (LocationServices.class) {
            for (Object o : request.a) {
                r6.a0_2 geofence = (r6.a0_2) o;
                geofence.initialTrigger = request.b;
                LocationServices.geofences.put(geofence.getRequestId(),
                        new LocationServices.Registration(context, geofence, pendingIntent));
            }
        }
        Location where = LocationServices.getLocation();
        if (where != null) {
            LocationServices.checkGeofences(where);
        }
    }
}
