/*
 * Dispatches clicks for three kinds. Kind 0 is the submit action of a rating alert: it dismisses
 * the alert, reads the chosen rating and either drafts a support e-mail or opens the alert's link
 * through the map fragment. Kind 1 only closes the remove-account dialog, and every other kind
 * forwards a choose-photo click to the account settings screen.
 */
package app.dialogs;

import android.os.Build;
import android.view.View;

import androidx.fragment.app.Fragment;

import alerts.UserAlert;
import app.config.AppConfig;
import find.my.cellphone.R;
import find.my.cellphone.presentation.ui.map.MapFragment;
import find.my.cellphone.presentation.ui.map.MapAlertListener;
import find.my.cellphone.presentation.ui.profile_account_settings.ProfileAccountSettingsFragment;
import utils.ClientInfo;

public final class FragmentActionClickListener implements View.OnClickListener {

    public final int kind;
    public final Fragment fragment;

    public FragmentActionClickListener(Fragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                AlertDialogFragment dialog = (AlertDialogFragment)this.fragment;
                dialog.dismiss();

                AlertDialogFragment.AlertDialogListener listener = dialog.listener;
                String url = dialog.alertData.url;
                // The rating decides the branch below: a rating of 3 drafts the e-mail, while 4 or
                // more opens url in the browser.
                int rating = dialog.ratingView.getRating();

                MapAlertListener mapListener = (MapAlertListener) listener;
                MapFragment fragment = mapListener.fragment;
                // Low ratings go to a support e-mail, others open the given link
                if(rating < 4) {
                    String supportEmail = fragment.getString(R.string.support_email);
                    String subject = fragment.getString(R.string.app_issue_mail_subject);
                    // The format arguments are, in order, the alert id, the app version string,
                    // the OS release, the device model and the configured report info. The
                    // listener's alertHolder.value must be a UserAlert.
                    String body = fragment.getString(R.string.app_issue_mail_text, new Object[]{((UserAlert) mapListener.alertHolder.value).id, "2.3.7", Build.VERSION.RELEASE,
                            Build.MODEL, AppConfig.current.reportInfo});
                    // The e-mail goes out through the map fragment's context, so the fragment must
                    // still be attached when the click arrives.
                    ClientInfo.sendEmail(fragment.getContext(), supportEmail, subject, body);
                } else {
                    fragment.openUrlInBrowser(url);
                }

                return;
            }
            case 1: {
                RemoveAccountDialog dialog = (RemoveAccountDialog)this.fragment;
                // Kind 1 only runs dialog.dismiss(), with no listener call.
                dialog.dismiss();
                return;
            }
        }

        // Any kind other than 0 and 1 reaches here, so the fragment must be the account settings
        // screen.
        ProfileAccountSettingsFragment.relayChoosePhotoClick((ProfileAccountSettingsFragment)this.fragment, view);
    }
}
