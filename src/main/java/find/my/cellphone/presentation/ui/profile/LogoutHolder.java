package find.my.cellphone.presentation.ui.profile;

import app.dialogs.LogoutDialog;

/**
 * The LogoutDialog's callback as its confirm handler expects it: the profile screen that opened it,
 * which then gets the logout result (app.listeners.FragmentResultCallback, kind 4).
 */
public class LogoutHolder extends LogoutDialog.LogoutCallback {
    public final ProfileFragment fragment;

    public LogoutHolder(ProfileFragment fragment) {
        this.fragment = fragment;
    }
}
