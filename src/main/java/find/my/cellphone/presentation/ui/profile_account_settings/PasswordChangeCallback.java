package find.my.cellphone.presentation.ui.profile_account_settings;

import app.callbacks2.Result;

import app.dialogs.ChangePasswordDialog;

import find.my.cellphone.R;
import find.my.cellphone.presentation.views.top_alert.TopAlert;

/**
 * The ChangePasswordDialog's callback as its confirm handler expects it: the account settings
 * screen whose view model sends the new password, and which then gets the result.
 */
public class PasswordChangeCallback implements ChangePasswordDialog.ChangePasswordCallback {
    public final ProfileAccountSettingsFragment this$0;

    public PasswordChangeCallback(ProfileAccountSettingsFragment fragment) {
        this$0 = fragment;
    }

    /** Only statuses 2 and 4 show an alert; every other status is ignored. */
    public void onPasswordResult(Result result) {
        if (result.status == 2) {
            TopAlert.showSuccess(this$0.getActivity(), this$0.getString(R.string.fragment_profile_account_settings_password_changed));
        } else if (result.status == 4) {
            TopAlert.showError(this$0.getActivity(), result.errorMessage);
        }
    }
}
