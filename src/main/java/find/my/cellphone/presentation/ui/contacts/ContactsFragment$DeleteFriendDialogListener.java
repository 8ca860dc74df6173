package find.my.cellphone.presentation.ui.contacts;

import app.dialogs.DeleteFriendDialog;

import model.User;

/**
 * What the delete-friend dialog's buttons act on: the contacts screen, the friends adapter and the
 * friend.
 */
public class ContactsFragment$DeleteFriendDialogListener extends DeleteFriendDialog.DeleteFriendListener {
    public final ContactsFragment fragment;
    public final AppFriendAdapter val$a;
    public final User val$b;

    public ContactsFragment$DeleteFriendDialogListener(ContactsFragment fragment, AppFriendAdapter adapter, User user) {
        this.fragment = fragment;
        val$a = adapter;
        val$b = user;
    }
}
