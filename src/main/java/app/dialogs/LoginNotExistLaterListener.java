/*
 * Dispatches clicks by action number. Action 0 is the later button of LoginNotExistDialog, action
 * 2 forwards to LocationBackgroundStepFragment, and action 1 and every other number do nothing.
 * target is stored as a Fragment and cast to the type the chosen branch expects.
 */
package app.dialogs;

import android.view.View;

import androidx.fragment.app.Fragment;

import find.my.cellphone.presentation.ui.intro.LocationBackgroundStepFragment;

public final class LoginNotExistLaterListener implements View.OnClickListener {
    public final int action;
    public final Fragment target;

    /**
     * The target comes first and the action second, the reverse of the order used by several
     * sibling listeners.
     */
    public LoginNotExistLaterListener(Fragment target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                LoginNotExistDialog dialog = (LoginNotExistDialog) target;
                dialog.dismiss();
                // Phone takes precedence: when both are set only onLaterPhone runs. When both are
                // empty no callback runs, but dismiss() has already been called.
                if (!dialog.phoneNumber.isEmpty()) {
                    dialog.callback.onLaterPhone();
                } else if (!dialog.email.isEmpty()) {
                    dialog.callback.onLaterEmail();
                }
                break;
            }
            case 1:
                break;
            case 2:
                // target must be a LocationBackgroundStepFragment for this action, or the cast
                // throws.
                LocationBackgroundStepFragment.onLaterClick((LocationBackgroundStepFragment) target, view);
                break;
            default:
                break;
        }
    }
}
