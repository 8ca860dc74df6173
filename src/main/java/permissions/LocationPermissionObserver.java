/*
 * Lets a permission result reach the map screen's PermissionObserver logic under a raw Observer
 * type. It keeps nothing but the observer it builds.
 */
package permissions;

import androidx.lifecycle.Observer;

import app.dialogs.LocationPermissionsDialog;

import find.my.cellphone.presentation.ui.map.MapFragment;
import find.my.cellphone.presentation.ui.map.PermissionObserver;

/** Hands the permission result on to PermissionObserver. */
public final class LocationPermissionObserver implements Observer {
    public final PermissionObserver observer;

    public LocationPermissionObserver(MapFragment.PermissionHandler permissionHandler, LocationPermissionsDialog dialog) {
        // Each wrapper builds its own PermissionObserver from the given handler and dialog.
        this.observer = new PermissionObserver(permissionHandler, dialog);
    }

    @Override
    public void onChanged(Object result) {
        // The result goes on unchanged and unchecked.
        observer.onChanged(result);
    }
}
