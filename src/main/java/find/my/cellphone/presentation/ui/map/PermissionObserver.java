/*
 * Observes a list of permission results and brings the location-permission dialog in line with it.
 * It asks the MapFragment held by the handler whether the list counts as granted. It then sets the
 * first button's state and label together with the second card's visibility, so the second step
 * can only be reached once the first is granted.
 */
package find.my.cellphone.presentation.ui.map;

import android.view.View;

import androidx.lifecycle.Observer;

import app.dialogs.LocationPermissionsDialog;

import find.my.cellphone.R;

import java.util.List;

public final class PermissionObserver implements Observer {
    public final LocationPermissionsDialog dialog;
    public final MapFragment.PermissionHandler permissionHandler;

    @Override
    public final void onChanged(Object value) {
        List results = (List) value;
        boolean permissionsGranted = this.permissionHandler.fragment.isPermissionsGranted(results);
        // Granting disables the first button and swaps its label.
        if (permissionsGranted) {
            dialog.firstAllowButton.setEnabled(false);
            dialog.firstAllowButton.setText(dialog.getString(R.string.dialog_location_permissions_q_first_granted));
            // The second card appears only in the granted state.
            dialog.secondCard.setVisibility(View.VISIBLE);
        } else {
            // A later list that is not granted re-enables the first button and hides the second
            // card again, so the dialog follows the latest emission.
            dialog.firstAllowButton.setEnabled(true);
            dialog.firstAllowButton.setText(dialog.getString(R.string.dialog_location_permissions_q_first_allow));
            dialog.secondCard.setVisibility(View.GONE);
        }
    }

    public PermissionObserver(MapFragment.PermissionHandler permissionHandler, LocationPermissionsDialog dialog) {
        this.permissionHandler = permissionHandler;
        this.dialog = dialog;
    }
}
