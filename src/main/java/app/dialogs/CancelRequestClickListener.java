/*
 * Dispatches clicks by type. Type 0 confirms cancelling a friend request by removing the friend
 * through ContactsFragment's view model. Type 1 dismisses a SearchedUserDialog and invites the
 * searched query by phone or email. Types 2, 3 and 4 forward to skip, bottom-sheet action and save
 * handlers, and every other type goes to the users-nearby back action. The dismissing branches
 * close their dialog before the asynchronous result arrives, so observers report to the fragment
 * and not to the dialog.
 */
package app.dialogs;

import android.view.View;

import find.my.cellphone.presentation.ui.contacts.ContactsFragment;
import find.my.cellphone.presentation.ui.intro.LocationStepFragment;
import find.my.cellphone.presentation.ui.map.DeviceBottomSheet;
import find.my.cellphone.presentation.ui.profile_account_settings.ProfileAccountSettingsFragment;
import find.my.cellphone.presentation.ui.search_user.SearchUserFragment;
import find.my.cellphone.presentation.ui.users_nearby.UsersNearbyFragment;
import app.callbacks2.InviteCallback;
import invites.EmailInviteObserver;
import observers.FragmentObserver;
import utils.ClientInfo;

public final class CancelRequestClickListener implements View.OnClickListener {
    public final Object target;
    public final int type;

    public CancelRequestClickListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            default:
                // Reached for any type outside 0 to 4.
                UsersNearbyFragment.onBackClick((UsersNearbyFragment) target, view);
                return;
            case 3:
                DeviceBottomSheet.onActionClick((DeviceBottomSheet) target, view);
                return;
            case 2:
                LocationStepFragment.onSkipClick((LocationStepFragment) target, view);
                return;
            case 1:
                SearchedUserDialog searchedUserDialog = (SearchedUserDialog) target;
                // dismiss() runs first, even when there is no listener or query to act on.
                searchedUserDialog.dismiss();
                SearchedUserDialog.Listener listener = searchedUserDialog.listener;
                if (listener != null) {
                    // Only a non-null query is invited. The query text is the address or number
                    // sent.
                    String query = searchedUserDialog.query;
                    if (query != null) {
                        final SearchUserFragment.SearchUserHandler searchUserHandler = (SearchUserFragment.SearchUserHandler) listener;
                        // The phone check comes first, so a query that passes both checks is
                        // invited by phone. A query that passes neither does nothing beyond dismiss().
                        if (ClientInfo.isPhoneNumber(query)) {
                            // InviteCallback type 2 receives the handler and the query so it can
                            // act on the phone invite result.
                            searchUserHandler.fragment.mViewModel.inviteUserByPhoneNumber(query).observe(searchUserHandler.fragment.getViewLifecycleOwner(), new InviteCallback(2, searchUserHandler, query));
                            return;
                        } else if (ClientInfo.isEmail(query)) {
                            // Reached when isPhoneNumber rejects the query and isEmail accepts it.
                            // EmailInviteObserver receives the handler and the query.
                            searchUserHandler.fragment.mViewModel.inviteUserByEmail(query).observe(searchUserHandler.fragment.getViewLifecycleOwner(), new EmailInviteObserver(searchUserHandler, query));
                            return;
                        } else {
                            return;
                        }
                    }
                    return;
                }
                return;
            case 4:
                ProfileAccountSettingsFragment.onSaveClick((ProfileAccountSettingsFragment) target, view);
                return;
            case 0:
                // The confirm side of the cancel-friend-request dialog;
                // CancelFriendRequestNotNowListener type 0 is its not-now side.
                CancelFriendRequestDialogFragment cancelFriendRequestDialogFragment = (CancelFriendRequestDialogFragment) target;
                cancelFriendRequestDialogFragment.dismiss();
                // The listener must be a ContactsFragment.FriendRequestCancelListener: it supplies
                // both the fragment and the friend to remove.
                ContactsFragment.FriendRequestCancelListener cancelListener = (ContactsFragment.FriendRequestCancelListener) cancelFriendRequestDialogFragment.listener;
                ContactsFragment contactsFragment = cancelListener.fragment;
                // The removal is observed on the contacts fragment's view lifecycle, and
                // FragmentObserver type 2 handles the result.
                contactsFragment.mViewModel.removeFriend(cancelListener.friend).observe(contactsFragment.getViewLifecycleOwner(), new FragmentObserver(2, contactsFragment));
                return;
        }
    }
}
