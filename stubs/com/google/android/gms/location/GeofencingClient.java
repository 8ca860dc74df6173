// Stand-in for com.google.android.gms.location.GeofencingClient (play-services-location): keeps the
// geofences on the stand-in device (LocationServices), each with the PendingIntent fired when the
// device crosses it.
package com.google.android.gms.location;

import android.app.PendingIntent;
import android.content.Context;
import android.location.Location;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public class GeofencingClient {

    protected final Context context;

    public GeofencingClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** Registers the request's geofences; a failure (no PendingIntent) fails the task. */
    public Task<Void> addGeofences(GeofencingRequest request, PendingIntent pendingIntent) {
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        try {
            register(request, pendingIntent);
            source.setResult(null);
        } catch (RuntimeException e) {
            source.trySetException(e);
        }
        return source.getTask();
    }

    /** Registers the request's geofences, replacing those with the same ids. */
    private void register(GeofencingRequest request, PendingIntent pendingIntent) {
        if (pendingIntent == null) {
            throw new NullPointerException("PendingIntent must be specified.");
        }
        synchronized (LocationServices.class) {
            for (ParcelableGeofence geofence : request.geofences) {
                geofence.initialTrigger = request.initialTrigger;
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
