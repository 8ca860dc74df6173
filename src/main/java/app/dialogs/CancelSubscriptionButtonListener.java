/*
 * Sends a click to one of three handlers chosen by type, casting target to match. Type 0 closes
 * the cancel-subscription dialog, type 1 closes a device bottom sheet, and any other type runs the
 * password-recovery sign-in action.
 */
package app.dialogs;

import android.view.View;

import find.my.cellphone.presentation.ui.map.DeviceBottomSheet;
import find.my.cellphone.presentation.ui.password_recovery.PasswordRecoveryFragment;

public final class CancelSubscriptionButtonListener implements View.OnClickListener {
    public final Object target;
    public final int type;

    public CancelSubscriptionButtonListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            default:
                // Any type other than 0 and 1, for example 2, ends up here.
                PasswordRecoveryFragment.onSignInClick((PasswordRecoveryFragment) this.target, view);
                return;
            case 1:
                // Type 1 needs a DeviceBottomSheet target.
                DeviceBottomSheet.onCloseClick((DeviceBottomSheet) this.target, view);
                return;
            case 0:
                CancelSubscriptionDialogFragment cancelSubscriptionDialogFragment = (CancelSubscriptionDialogFragment) this.target;
                // The not-now path only calls dismiss(), and ProfileFragment is never told.
                // The confirm path is FragmentActionClickListener2 type 0.
                cancelSubscriptionDialogFragment.dismiss();
                return;
        }
    }
}
