/*
 * Maps a click to one of three handlers by type. Type 0 closes the GPS-disabled dialog, type 1 is
 * a friend list item click, and any other type runs the sign-up verification back action. Each
 * branch casts target to the class it expects.
 */
package app.dialogs;

import android.view.View;

import find.my.cellphone.presentation.ui.contacts.AppFriendAdapter;
import find.my.cellphone.presentation.ui.sign_up_verification.SignUpVerificationFragment;

public final class DialogClickListener implements View.OnClickListener {
    public final Object target;
    public final int type;

    public DialogClickListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            default:
                // Any type other than 0 and 1 lands here and needs a SignUpVerificationFragment
                // target.
                SignUpVerificationFragment.handleBackClick((SignUpVerificationFragment) this.target, view);
                return;
            case 1:
                // Type 1 needs an AppFriendAdapter.FriendViewHolder target.
                AppFriendAdapter.FriendViewHolder.onItemClick((AppFriendAdapter.FriendViewHolder) this.target, view);
                return;
            case 0:
                GpsDisabledDialogFragment gpsDisabledDialogFragment = (GpsDisabledDialogFragment) this.target;
                // Cancel on the GPS dialog only calls dismiss(). Unlike GpsClickListener
                // type 0, the dialog's listener is never told.
                gpsDisabledDialogFragment.dismiss();
                return;
        }
    }
}
