package find.my.cellphone.presentation.ui.profile;

import app.callbacks2.Result;

import app.dialogs.LogoutDialog;

import find.my.cellphone.R;
import find.my.cellphone.presentation.views.top_alert.TopAlert;

/**
 * The LogoutDialog's callback as its confirm handler expects it: the profile screen that opened it,
 * which then gets the logout result.
 */
public class LogoutHolder extends LogoutDialog.LogoutCallback {
    public final ProfileFragment this$0;

    public LogoutHolder(ProfileFragment fragment) {
        this$0 = fragment;
    }

    /** Status 2 goes back to the launch screen, 4 shows the error; others are ignored. */
    public void onLogoutResult(Result result) {
        if (result.status == 2) {
            this$0.getNavigation().popBackStack(R.id.fragment_launch, false);
        } else if (result.status == 4) {
            TopAlert.showError(this$0.getActivity(), result.errorMessage);
        }
    }
}
