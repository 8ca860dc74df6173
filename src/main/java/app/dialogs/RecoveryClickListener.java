/*
 * Routes a click by action number: a dialog dismiss, the send handler of password recovery, the
 * continue handler of sign-up info, or the devices selection of the map category view. Each branch
 * casts target to its own type, so a wrong pairing fails only when the view is clicked.
 */
package app.dialogs;

import android.view.View;

import find.my.cellphone.presentation.ui.password_recovery.PasswordRecoveryFragment;
import find.my.cellphone.presentation.ui.sign_up_user_info.SignUpUserInfoFragment;
import find.my.cellphone.presentation.views.map_category_selector.MapCategorySelectorView;

/**
 * Action 0 only calls dismiss() on ContactsPermissionsDialog. The target must match the type
 * cast in the chosen branch, and any action outside 0–2 goes to MapCategorySelectorView.
 */
public final class RecoveryClickListener implements View.OnClickListener {
    public final int action;
    /**
     * Declared as Object so that a dialog, two different fragments and a custom view can all be
     * stored here.
     */
    public final Object target;

    public RecoveryClickListener(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                ((ContactsPermissionsDialog) target).dismiss();
                break;
            case 1:
                // For action 1, target must be a PasswordRecoveryFragment.
                PasswordRecoveryFragment.onSendClick((PasswordRecoveryFragment) target, view);
                break;
            case 2:
                // For action 2, target must be a SignUpUserInfoFragment.
                SignUpUserInfoFragment.onContinueClick((SignUpUserInfoFragment) target, view);
                break;
            default:
                // Reached for 3 and for any number above it or below 0.
                MapCategorySelectorView.selectDevices((MapCategorySelectorView) target, view);
                break;
        }
    }
}
