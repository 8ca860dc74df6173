package find.my.cellphone.presentation.ui.profile_account_settings;

import app.dialogs.ChangePasswordDialog;

/**
 * The ChangePasswordDialog's callback as its confirm handler expects it: the account settings
 * screen whose view model sends the new password, and which then gets the result
 * (app.listeners.ResultCallback, kind 3).
 */
public class PasswordChangeCallback implements ChangePasswordDialog.ChangePasswordCallback {
    public final ProfileAccountSettingsFragment fragment;

    public PasswordChangeCallback(ProfileAccountSettingsFragment fragment) {
        this.fragment = fragment;
    }
}
