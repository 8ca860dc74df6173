/*
 * Dispatches a click by the action number fixed at construction and casts target to the type that
 * branch expects, so a mismatched pair throws ClassCastException only when clicked. Action 0
 * checks the two password fields of ChangePasswordDialog. On success it asks
 * ProfileAccountSettingsFragment's view model to update the password, observes the result with
 * ResultCallback and dismisses the dialog. On failure it shows an error alert and leaves the
 * dialog open. Action 1 dismisses WelcomeDialog, actions 2 to 5 pass the view to static handlers,
 * and any other number goes to BottomNav.
 */
package app.dialogs;

import android.text.TextUtils;
import android.view.View;

import find.my.cellphone.R;
import find.my.cellphone.presentation.ui.device_location_history.DayAdapter;
import find.my.cellphone.presentation.ui.intro.SamsungBatteryStepFragment;
import find.my.cellphone.presentation.ui.map.DeviceBottomSheet;
import find.my.cellphone.presentation.ui.profile_account_settings.PasswordChangeCallback;
import find.my.cellphone.presentation.ui.profile_account_settings.ProfileAccountSettingsFragment;
import find.my.cellphone.presentation.ui.profile_places.PlaceAdapter;
import find.my.cellphone.presentation.views.bottom_navigation.BottomNav;
import find.my.cellphone.presentation.views.top_alert.TopAlert;

import app.listeners.ResultCallback;

public final class ChangePasswordConfirmListener implements View.OnClickListener {
    /**
     * Picks the switch branch. It is final, so one listener instance always runs the same branch.
     */
    public final int action;
    /**
     * Declared as Object because each branch needs a different type, for example
     * ChangePasswordDialog for action 0 and WelcomeDialog for action 1.
     */
    public final Object target;

    public ChangePasswordConfirmListener(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                ChangePasswordDialog dialog = (ChangePasswordDialog) target;
                String newPassword = dialog.newPasswordEdit.getText().toString();
                String repeatPassword = dialog.repeatPasswordEdit.getText().toString();
                // Set only on the two failure paths. The success path breaks before errorId is
                // read.
                int errorId;
                // An empty new password is reported before equality is checked. For example "" and
                // "" gives the empty error, and "abc" with "abd" gives the not-equal error.
                if (TextUtils.isEmpty(newPassword)) {
                    errorId = R.string.dialog_change_password_new_password_empty;
                } else if (!newPassword.equals(repeatPassword)) {
                    errorId = R.string.dialog_change_password_passwords_not_equals;
                } else {
                    if (!TextUtils.isEmpty(newPassword) && newPassword.equals(repeatPassword)) {
                        // The dialog's callback must be a PasswordChangeCallback. The error path
                        // casts it the same way to reach the fragment.
                        PasswordChangeCallback passwordCallback = (PasswordChangeCallback) dialog.callback;
                        ProfileAccountSettingsFragment fragment = passwordCallback.fragment;
                        // The update goes through the fragment's view model with the fragment's
                        // current user. The result is observed with the fragment's view lifecycle
                        // owner, not the dialog's, so it can still arrive after the dismiss below.
                        fragment.mViewModel.updatePassword(fragment.mUser, newPassword)
                                .observe(fragment.getViewLifecycleOwner(), new ResultCallback(3, passwordCallback));
                        // Dismisses as soon as the request is started, before any result comes
                        // back.
                        dialog.dismiss();
                    }
                    break;
                }
                String message = dialog.getString(errorId);
                // The alert is shown on the settings fragment's activity, and the dialog stays
                // visible so the user can correct the input.
                TopAlert.showError(((PasswordChangeCallback) dialog.callback).fragment.getActivity(), message);
                break;
            }
            case 1:
                ((WelcomeDialog) target).dismiss();
                break;
            case 2:
                DayAdapter.DateViewHolder.onDateClick((DayAdapter.DateViewHolder) target, view);
                break;
            case 3:
                SamsungBatteryStepFragment.onOpenSettingsClick((SamsungBatteryStepFragment) target, view);
                break;
            case 4:
                DeviceBottomSheet.onActionClick((DeviceBottomSheet) target, view);
                break;
            case 5:
                PlaceAdapter.AddViewHolder.onAddPlaceClick((PlaceAdapter.AddViewHolder) target, view);
                break;
            default:
                // Catches every number other than 0 to 5, negatives included, so target must then
                // be a BottomNav.ActionTarget.
                BottomNav.onItemClick((BottomNav.ActionTarget) target, view);
                break;
        }
    }
}
