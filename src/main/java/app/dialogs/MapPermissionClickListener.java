/*
 * Dispatches a click by type through an if-chain instead of a switch. Type 1 adds a friend, type 2
 * opens the map's friends action, and type 3 is the notification-details back action. Type 0 asks
 * the map fragment to check the coarse and fine location permissions. Every other type runs the
 * profile back action.
 */
package app.dialogs;

import android.view.View;

import find.my.cellphone.presentation.ui.contacts.AppFriendAdapter;
import find.my.cellphone.presentation.ui.map.MapFragment;
import find.my.cellphone.presentation.ui.notification_details.NotificationDetailsFragment;
import find.my.cellphone.presentation.ui.profile.ProfileFragment;
import permissions.LocationPermissionObserver;

public final class MapPermissionClickListener implements View.OnClickListener {
    public final Object target;
    public final int type;

    public MapPermissionClickListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        if (type == 1) {
            AppFriendAdapter.FriendViewHolder.onAddClick((AppFriendAdapter.FriendViewHolder) this.target, view);
        } else if (type != 2) {
            if (type != 3) {
                // Only type 0 reaches this point along with the fallback types; the return keeps
                // it from falling through to the profile back action.
                if (type == 0) {
                    MapFragment.PermissionHandler permissionHandler = (MapFragment.PermissionHandler) ((LocationPermissionsDialog) this.target).callback;
                    String[] permissions = {"android.permission.ACCESS_COARSE_LOCATION",
                            "android.permission.ACCESS_FINE_LOCATION"};
                    MapFragment mapFragment = permissionHandler.mapFragment;
                    // Uses the same permissions as LocationPermissionClickListener type 0, but the
                    // result goes to LocationPermissionObserver.
                    mapFragment.checkPermissions(permissions).observe(mapFragment.getViewLifecycleOwner(), new LocationPermissionObserver(permissionHandler, permissionHandler.dialog));
                    return;
                }
                // Reached for any type not in 0 to 3. For example, type 5 fails every test above
                // and ends here.
                ProfileFragment.onBackClick((ProfileFragment) this.target, view);
            } else {
                NotificationDetailsFragment.onBackClick((NotificationDetailsFragment) this.target, view);
            }
        } else {
            MapFragment.onFriendsClick((MapFragment) this.target, view);
        }
    }
}
