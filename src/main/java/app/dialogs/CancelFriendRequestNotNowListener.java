/*
 * Dispatches a click by type to a back or continue action, a searched-user add-friend flow,
 * closing the cancel-friend-request dialog, or a device list item. Type 0 is the not-now button of
 * CancelFriendRequestDialogFragment. It only closes the dialog and redraws the contacts list,
 * without changing any data. Type 1 dismisses a SearchedUserDialog and then adds its user as a
 * friend through the search fragment's view model.
 */
package app.dialogs;

import android.view.View;

import find.my.cellphone.presentation.ui.contacts.ContactsFragment;
import find.my.cellphone.presentation.ui.intro.LocationStepFragment;
import find.my.cellphone.presentation.ui.map.DeviceAdapter;
import find.my.cellphone.presentation.ui.password_recovery.PasswordRecoveryFragment;
import find.my.cellphone.presentation.ui.search_user.SearchUserFragment;
import find.my.cellphone.presentation.ui.map.ResultObserver;
import model.User;

public final class CancelFriendRequestNotNowListener implements View.OnClickListener {
    public final Object target;
    public final int type;

    public CancelFriendRequestNotNowListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            // Placed first but still only the fallback: any type other than 0 to 3, such as 4,
            // goes to the password recovery back action.
            default:
                PasswordRecoveryFragment.onBackClick((PasswordRecoveryFragment) target, view);
                return;
            case 2:
                LocationStepFragment.onContinueClick((LocationStepFragment) target, view);
                return;
            case 1:
                SearchedUserDialog searchedUserDialog = (SearchedUserDialog) target;
                // dismiss() runs before the listener and user checks, so it happens even when nothing
                // else does.
                searchedUserDialog.dismiss();
                SearchedUserDialog.Listener listener = searchedUserDialog.listener;
                if (listener != null) {
                    User user = searchedUserDialog.user;
                    if (user != null) {
                        // The dialog's listener must be a SearchUserFragment.SearchUserHandler;
                        // any other Listener implementation fails this cast.
                        final SearchUserFragment.SearchUserHandler searchUserHandler = (SearchUserFragment.SearchUserHandler) listener;
                        // The add-friend result is observed on the search fragment's view
                        // lifecycle. ResultObserver type 1 receives the handler and user to act on
                        // the outcome.
                        searchUserHandler.fragment.mViewModel.addFriend(user).observe(searchUserHandler.fragment.getViewLifecycleOwner(), new ResultObserver(1, searchUserHandler, user));
                        return;
                    }
                    return;
                }
                return;
            case 0:
                // The cancel-friend-request not-now path. Nothing is removed; the data set stays
                // as it was.
                CancelFriendRequestDialogFragment cancelFriendRequestDialogFragment = (CancelFriendRequestDialogFragment) target;
                cancelFriendRequestDialogFragment.dismiss();
                ((ContactsFragment.FriendRequestCancelListener) cancelFriendRequestDialogFragment.listener).adapter.notifyDataSetChanged();
                return;
            case 3:
                // Type 3 forwards the click to the device list item handler.
                DeviceAdapter.DeviceViewHolder.onItemClick((DeviceAdapter.DeviceViewHolder) target, view);
                return;
        }
    }
}
