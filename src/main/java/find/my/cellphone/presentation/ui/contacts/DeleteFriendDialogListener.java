package find.my.cellphone.presentation.ui.contacts;

import app.dialogs.DeleteFriendDialog;

import model.User;

/**
 * What the delete-friend dialog's buttons act on: the contacts screen, the friends adapter and the
 * friend.
 */
public class DeleteFriendDialogListener extends DeleteFriendDialog.DeleteFriendListener {
    public final ContactsFragment fragment;
    public final AppFriendAdapter adapter;
    public final User friend;

    public DeleteFriendDialogListener(ContactsFragment fragment, AppFriendAdapter adapter, User friend) {
        this.fragment = fragment;
        this.adapter = adapter;
        this.friend = friend;
    }
}
