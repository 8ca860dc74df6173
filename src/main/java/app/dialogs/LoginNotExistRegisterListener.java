/*
 * Dispatches clicks by action number. Action 0 is the register button of LoginNotExistDialog,
 * action 1 does nothing, and every other number forwards to LocationBackgroundStepFragment's allow
 * handler.
 */
package app.dialogs;

import android.view.View;

import androidx.fragment.app.Fragment;

import find.my.cellphone.presentation.ui.intro.LocationBackgroundStepFragment;

public final class LoginNotExistRegisterListener implements View.OnClickListener {
    public final int action;
    public final Fragment target;

    /**
     * Like the later listener, this takes (target, action).
     */
    public LoginNotExistRegisterListener(Fragment target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                LoginNotExistDialog dialog = (LoginNotExistDialog) target;
                dialog.dismiss();
                // Phone takes precedence over email. With both empty no callback runs after
                // dismiss().
                if (!dialog.phoneNumber.isEmpty()) {
                    dialog.callback.onRegisterPhone();
                } else if (!dialog.email.isEmpty()) {
                    dialog.callback.onRegisterEmail();
                }
                break;
            }
            case 1:
                break;
            default:
                // Reached for 2 and for any number above it or below 0, so target must then be a
                // LocationBackgroundStepFragment.
                LocationBackgroundStepFragment.onAllowClick((LocationBackgroundStepFragment) target, view);
                break;
        }
    }
}
