/*
 * Dispatches a click by type. Type 0 enables GPS from the GPS-disabled dialog, types 1 to 3
 * forward to a friend stop action, the map profile action and the profile settings action, and any
 * other type runs the QR code back action. Type 0 is the only branch that goes through a dialog's
 * listener; the others pass the click straight to a static handler.
 */
package app.dialogs;

import android.view.View;

import find.my.cellphone.presentation.ui.contacts.AppFriendAdapter;
import find.my.cellphone.presentation.ui.map.MapFragment;
import find.my.cellphone.presentation.ui.profile.ProfileFragment;
import find.my.cellphone.presentation.ui.qrcode.QRCodeFragment;
import handlers.GpsDialogHandler;

public final class GpsClickListener implements View.OnClickListener {
    public final Object target;
    public final int type;

    public GpsClickListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            default:
                // Any type other than 0 to 3 lands here and needs a QRCodeFragment target.
                QRCodeFragment.onBackClick((QRCodeFragment) this.target, view);
                return;
            case 3:
                ProfileFragment.onSettingsClick((ProfileFragment) this.target, view);
                return;
            case 2:
                MapFragment.onProfileClick((MapFragment) this.target, view);
                return;
            case 1:
                // Type 1 needs an AppFriendAdapter.FriendViewHolder target.
                AppFriendAdapter.FriendViewHolder.onStopClick((AppFriendAdapter.FriendViewHolder) this.target, view);
                return;
            case 0:
                GpsDisabledDialogFragment gpsDisabledDialogFragment = (GpsDisabledDialogFragment) this.target;
                // dismiss() runs before MapFragment is told to enable GPS. The listener must
                // be a GpsDialogHandler whose target is a MapFragment, or the casts throw.
                gpsDisabledDialogFragment.dismiss();
                MapFragment.onEnableGpsClick((MapFragment) ((GpsDialogHandler) gpsDisabledDialogFragment.listener).target);
                return;
        }
    }
}
