/*
 * Click dispatcher whose target is typed as Fragment, so every target, including the two dialogs,
 * is a Fragment. Type 0 confirms a subscription cancel and passes it on to ProfileFragment. Type 1
 * dismisses a SearchedUserDialog and shows a feature-unavailable dialog on the search screen.
 * Types 2 and 3 forward to continue and submit handlers, and any other type runs the users-nearby
 * search action.
 */
package app.dialogs;

import android.view.View;

import androidx.fragment.app.Fragment;

import find.my.cellphone.presentation.ui.intro.PrivacyPolicyStepFragment;
import find.my.cellphone.presentation.ui.password_recovery.PasswordRecoveryFragment;
import find.my.cellphone.presentation.ui.profile.ProfileFragment;
import find.my.cellphone.presentation.ui.search_user.SearchUserFragment;
import find.my.cellphone.presentation.ui.users_nearby.UsersNearbyFragment;
import subscriptions.SubscriptionDialogHandler;

public final class FragmentActionClickListener2 implements View.OnClickListener {
    public final Fragment target;
    public final int type;

    public FragmentActionClickListener2(Fragment fragment, int type) {
        this.type = type;
        this.target = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            default:
                // Any type outside 0 to 3 uses this branch.
                UsersNearbyFragment.onSearchClick((UsersNearbyFragment) this.target, view);
                return;
            case 3:
                PasswordRecoveryFragment.onSubmitClick((PasswordRecoveryFragment) this.target, view);
                return;
            case 2:
                PrivacyPolicyStepFragment.onContinueClick((PrivacyPolicyStepFragment) this.target, view);
                return;
            case 1:
                SearchedUserDialog searchedUserDialog = (SearchedUserDialog) this.target;
                int i = SearchedUserDialog.DEFAULT_ID;
                // dismiss() runs before the listener and query checks.
                searchedUserDialog.dismiss();
                SearchedUserDialog.Listener listener = searchedUserDialog.listener;
                // The query is only checked for presence; its text is never passed on in this
                // branch.
                if (!(listener == null || searchedUserDialog.query == null)) {
                    SearchUserFragment.SearchUserHandler searchUserHandler = (SearchUserFragment.SearchUserHandler) listener;
                    // Shown through the search fragment's child fragment manager, so the new
                    // dialog belongs to that fragment and not to the searched-user dialog that was
                    // just dismissed.
                    new FeatureUnavailableDialogFragment().show(searchUserHandler.fragment.getChildFragmentManager(), "wc.g0");
                }
                return;
            case 0:
                CancelSubscriptionDialogFragment cancelSubscriptionDialogFragment = (CancelSubscriptionDialogFragment) this.target;
                int i2 = CancelSubscriptionDialogFragment.DEFAULT_VALUE;
                // The dialog calls dismiss() before ProfileFragment is told of the
                // confirmation. The listener must be a SubscriptionDialogHandler whose target is a
                // ProfileFragment.
                cancelSubscriptionDialogFragment.dismiss();
                ProfileFragment.onCancelSubscriptionConfirmed((ProfileFragment) ((SubscriptionDialogHandler) cancelSubscriptionDialogFragment.listener).target);
                return;
        }
    }
}
