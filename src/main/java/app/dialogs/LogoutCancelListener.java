/*
 * Picks a click handler by action number and casts the Fragment target to the type each branch
 * expects.
 */
package app.dialogs;

import android.view.View;

import androidx.fragment.app.Fragment;

import find.my.cellphone.presentation.ui.intro.LocationBackgroundStepFragment;
import find.my.cellphone.presentation.ui.login_method.LoginMethodFragment;

/**
 * Shared click handler. Action 0 is the LogoutDialog cancel button and only calls dismiss().
 * Action 1 and any action outside 0–3 do nothing.
 */
public final class LogoutCancelListener implements View.OnClickListener {
    public final int action;
    public final Fragment target;

    /**
     * Takes the target before the action.
     */
    public LogoutCancelListener(Fragment target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                ((LogoutDialog) target).dismiss();
                break;
            case 1:
                break;
            case 2:
                // For action 2, target must be a LocationBackgroundStepFragment.
                LocationBackgroundStepFragment.onOpenSettingsClick((LocationBackgroundStepFragment) target, view);
                break;
            case 3:
                // For action 3, target must be a LoginMethodFragment.
                LoginMethodFragment.onEmailLoginClick((LoginMethodFragment) target, view);
                break;
            default:
                break;
        }
    }
}
