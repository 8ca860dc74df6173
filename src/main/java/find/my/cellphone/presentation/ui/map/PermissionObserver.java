package find.my.cellphone.presentation.ui.map;

import androidx.lifecycle.Observer;

import app.dialogs.LocationPermissionsDialog;

import find.my.cellphone.R;

import java.util.List;

/**
 * Updates the location permissions dialog from each new permission list. The second card is shown
 * only while the first permission set is granted.
 */
public final class PermissionObserver implements Observer {
    public final LocationPermissionsDialog binding;
    public final MapFragment.PermissionHandler permissionCallback;

    @Override
    public final void onChanged(Object obj) {
        List list = (List) obj;
        boolean permissionsGranted = this.permissionCallback.fragment.isPermissionsGranted(list);
        LocationPermissionsDialog locationPermissionsDialog = this.binding;
        // Granting disables the first button and swaps its label. 0 and 8 are View.VISIBLE and
        // View.GONE.
        if (permissionsGranted) {
            locationPermissionsDialog.firstAllowButton.setEnabled(false);
            locationPermissionsDialog.firstAllowButton.setText(locationPermissionsDialog.getString(R.string.dialog_location_permissions_q_first_granted));
            locationPermissionsDialog.secondCard.setVisibility(0);
        } else {
            // A later list without the grant re-enables the first button and hides the second card
            // again, so both states can alternate.
            locationPermissionsDialog.firstAllowButton.setEnabled(true);
            locationPermissionsDialog.firstAllowButton.setText(locationPermissionsDialog.getString(R.string.dialog_location_permissions_q_first_allow));
            locationPermissionsDialog.secondCard.setVisibility(8);
        }
    }

    public PermissionObserver(MapFragment.PermissionHandler permissionHandler, LocationPermissionsDialog locationPermissionsDialog) {
        this.permissionCallback = permissionHandler;
        this.binding = locationPermissionsDialog;
    }
}
