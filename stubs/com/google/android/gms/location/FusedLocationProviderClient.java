// Stand-in for com.google.android.gms.location.FusedLocationProviderClient (play-services-location):
// location updates and the last location from the device location that LocationServices.setLocation sets. Without a location permission
// it throws SecurityException, as the real client does.
package com.google.android.gms.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Iterator;

public class FusedLocationProviderClient {

    private final Context context;

    FusedLocationProviderClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    private void checkPermission() {
        if (context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            throw new SecurityException("Client must have ACCESS_COARSE_LOCATION or ACCESS_FINE_LOCATION permission to perform any location operations.");
        }
    }

    /** Updates go to the callback on the looper (the main one if null) at every setLocation. */
    public Task<Void> requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
        checkPermission();
        Location current;
        synchronized (LocationServices.class) {
            removeQuietly(callback);
            LocationServices.updates.add(new LocationServices.UpdateRequest(request, callback, looper));
            current = LocationServices.getLocation();
        }
        if (current != null) {
            // A known fix is delivered at once, as the fused provider does with a fresh location.
            LocationServices.setLocation(current);
        }
        return Tasks.forResult(null);
    }

    public Task<Void> removeLocationUpdates(LocationCallback callback) {
        synchronized (LocationServices.class) {
            removeQuietly(callback);
        }
        return Tasks.forResult(null);
    }

    private static void removeQuietly(LocationCallback callback) {
        Iterator<LocationServices.UpdateRequest> it = LocationServices.updates.iterator();
        while (it.hasNext()) {
            if (it.next().callback == callback) {
                it.remove();
            }
        }
    }

    /** The device's last known location (null before any fix). */
    public Task<Location> getLastLocation() {
        checkPermission();
        return Tasks.forResult(LocationServices.getLocation());
    }
}
