/*
 * Routes a click to one of several unrelated screens, chosen by the int type fixed at
 * construction. target holds the object that branch casts to, so pairing a type with the wrong
 * target throws ClassCastException only when the view is clicked. Type 0 starts an observed
 * permission check on a map fragment, while the other branches hand the click straight to a static
 * handler.
 */
package app.dialogs;

import android.view.View;

import find.my.cellphone.presentation.ui.intro.BatteryOptimizationStepFragment;
import find.my.cellphone.presentation.ui.map.MapFragment;
import find.my.cellphone.presentation.ui.notifications.NotificationAdapter;
import find.my.cellphone.presentation.ui.search_user.SearchUserFragment;
import listeners.BackgroundPermissionObserver;

/**
 * The type picks the handler and the cast of target. Every type other than 0, 1 and 3 goes to
 * SearchUserFragment search.
 */
public final class BackgroundLocationClickListener implements View.OnClickListener {
    public final Object target;
    public final int type;

    public BackgroundLocationClickListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                // For type 0 the target must be a LocationPermissionsDialog whose callback is a
                // MapFragment.PermissionHandler. Both casts are unchecked.
                MapFragment.PermissionHandler permissionHandler = (MapFragment.PermissionHandler) ((LocationPermissionsDialog) this.target).callback;
                // Unlike the location listeners, which ask for coarse and fine together, this
                // branch asks for background location alone.
                String[] permissions = {"android.permission.ACCESS_BACKGROUND_LOCATION"};
                MapFragment mapFragment = permissionHandler.mapFragment;
                // Observing with the map's view lifecycle owner stops delivery once that view is
                // destroyed. BackgroundPermissionObserver receives both the handler and its
                // dialog.
                mapFragment.checkPermissions(permissions).observe(mapFragment.getViewLifecycleOwner(), new BackgroundPermissionObserver(permissionHandler, permissionHandler.dialog));
                return;
            case 1:
                BatteryOptimizationStepFragment.onSkipClick((BatteryOptimizationStepFragment) this.target, view);
                return;
            case 3:
                NotificationAdapter.ViewHolder.onItemClick((NotificationAdapter.ViewHolder) this.target, view);
                return;
            default:
                SearchUserFragment.onSearchClick((SearchUserFragment) this.target, view);
                return;
        }
    }
}
