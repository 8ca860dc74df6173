/*
 * Dispatches a click by type to one of five handlers. Type 0 asks a map fragment to check the
 * coarse and fine location permissions, and watches the result on the map's view lifecycle. Types
 * 1 to 3 forward to a friend update, a battery-step back action and the map's my-location action,
 * and any other type runs the search back action.
 */
package app.dialogs;

import android.view.View;

import find.my.cellphone.presentation.ui.contacts.AppFriendAdapter;
import find.my.cellphone.presentation.ui.intro.BatteryOptimizationStepFragment;
import find.my.cellphone.presentation.ui.map.MapFragment;
import find.my.cellphone.presentation.ui.map.PermissionObserver;
import find.my.cellphone.presentation.ui.search_user.SearchUserFragment;

public final class LocationPermissionClickListener implements View.OnClickListener {
    public final Object target;
    public final int type;

    public LocationPermissionClickListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            default:
                // Any type other than 0 to 3, for example 4, goes here.
                SearchUserFragment.onBackClick((SearchUserFragment) target, view);
                return;
            case 3:
                MapFragment.onMyLocationClick((MapFragment) target, view);
                return;
            case 2:
                BatteryOptimizationStepFragment.onBackClick((BatteryOptimizationStepFragment) target, view);
                return;
            case 1:
                AppFriendAdapter.FriendViewHolder.onUpdateClick((AppFriendAdapter.FriendViewHolder) target, view);
                return;
            case 0:
                // The target must be a LocationPermissionsDialog whose callback is a
                // MapFragment.PermissionHandler.
                MapFragment.PermissionHandler permissionHandler = (MapFragment.PermissionHandler) ((LocationPermissionsDialog) target).callback;
                // Coarse and fine are checked in one request, unlike the background-location
                // branch, which asks for one permission.
                String[] permissions = {"android.permission.ACCESS_COARSE_LOCATION",
                        "android.permission.ACCESS_FINE_LOCATION"};
                MapFragment mapFragment = permissionHandler.mapFragment;
                // PermissionObserver receives the handler and its dialog so it can react once the
                // permission result is posted.
                mapFragment.checkPermissions(permissions).observe(mapFragment.getViewLifecycleOwner(), new PermissionObserver(permissionHandler, permissionHandler.dialog));
                return;
        }
    }
}
