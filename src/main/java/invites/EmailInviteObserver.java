/*
 * Reads the search screen through the handler and reacts only to status 2 and status 4. Other
 * statuses, such as loading, pass without effect, so one invite leads to at most one mail or one
 * error banner per change.
 */
package invites;

import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import app.analytics.AnalyticsUtil;
import app.callbacks2.Result;

import find.my.cellphone.R;
import find.my.cellphone.presentation.ui.search_user.SearchUserFragment;
import find.my.cellphone.presentation.views.top_alert.TopAlert;

/**
 * The e-mail counterpart of the SMS invite: once the server has the invite, opens a mail to the
 * address with the invite text.
 */
public final class EmailInviteObserver implements Observer<Result> {
    public final SearchUserFragment.SearchUserHandler handler;
    public final String email;

    public EmailInviteObserver(SearchUserFragment.SearchUserHandler handler, String email) {
        this.handler = handler;
        this.email = email;
    }

    @Override
    public void onChanged(Result result) {
        Fragment fragment = handler.fragment;
        if (result.status == 2) {
            AnalyticsUtil.trackEvent("invite_by_email");
            // The mailto URI addresses the mail to the stored email. The invite code from
            // result.data is filled into the invite text string.
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email));
            intent.putExtra(Intent.EXTRA_TEXT, fragment.getString(R.string.invite_text, result.data));
            // Starts the mail app in a task of its own.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // If no app handles mailto, or requireContext throws because the fragment is no longer
            // attached, the exception is printed and no mail opens.
            try {
                fragment.requireContext().startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (result.status == 4) {
            // getActivity may be null here; TopAlert then shows nothing.
            TopAlert.showError(fragment.getActivity(), result.errorMessage);
        }
    }
}
