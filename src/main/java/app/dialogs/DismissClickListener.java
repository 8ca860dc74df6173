/*
 * Handles a click by kind. Kind 0 dismisses a feature-unavailable dialog, kind 1 forwards to the
 * empty-list row of the friends list, and every other kind forwards to the send-code handler of
 * the sign-up verification screen. The target is cast to the type the kind requires.
 */
package app.dialogs;

import android.view.View;

import find.my.cellphone.presentation.ui.contacts.AppFriendAdapter;
import find.my.cellphone.presentation.ui.sign_up_verification.SignUpVerificationFragment;

public final class DismissClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public DismissClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                FeatureUnavailableDialogFragment dialog = (FeatureUnavailableDialogFragment)this.target;
                dialog.dismiss();
                return;
            }
            case 1: {
                AppFriendAdapter.EmptyListViewHolder.onActionClick((AppFriendAdapter.EmptyListViewHolder)this.target, view);
                return;
            }
        }

        // This is the fallback for any kind besides 0 and 1, so the target must be a
        // SignUpVerificationFragment.
        SignUpVerificationFragment.handleSendCodeClick((SignUpVerificationFragment)this.target, view);
    }
}
