/*
 * Handles a click chosen by action number. Action 0 confirms logout from LogoutDialog, action 1
 * forwards to LoginMethodFragment's phone login handler, and every other number forwards to
 * UserLocationHistoryFragment's back handler. Each branch casts the Fragment target to the type it
 * needs.
 */
package app.dialogs;

import android.view.View;

import androidx.fragment.app.Fragment;

import app.listeners.FragmentResultCallback;
import find.my.cellphone.presentation.ui.login_method.LoginMethodFragment;
import find.my.cellphone.presentation.ui.profile.LogoutHolder;
import find.my.cellphone.presentation.ui.profile.ProfileFragment;
import find.my.cellphone.presentation.ui.user_location_history.UserLocationHistoryFragment;

public final class LogoutConfirmListener implements View.OnClickListener {
    public final int action;
    public final Fragment target;

    public LogoutConfirmListener(Fragment target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                LogoutDialog dialog = (LogoutDialog) target;
                // dismiss() runs first, then logout is requested through ProfileFragment's
                // view model. The callback must be a LogoutHolder, and the result goes to
                // FragmentResultCallback with action 4.
                dialog.dismiss();
                LogoutHolder holder = (LogoutHolder) dialog.callback;
                ProfileFragment fragment = holder.fragment;
                // The observer is tied to ProfileFragment's view lifecycle, because the dialog has
                // already been dismissed when the result arrives.
                fragment.mViewModel.logout().observe(fragment.getViewLifecycleOwner(), new FragmentResultCallback(4, holder));
                break;
            }
            case 1:
                LoginMethodFragment.onPhoneLoginClick((LoginMethodFragment) target, view);
                break;
            default:
                // Covers 2 and every other number outside 0 and 1, so target must then be a
                // UserLocationHistoryFragment.
                UserLocationHistoryFragment.onBackClick((UserLocationHistoryFragment) target, view);
                break;
        }
    }
}
