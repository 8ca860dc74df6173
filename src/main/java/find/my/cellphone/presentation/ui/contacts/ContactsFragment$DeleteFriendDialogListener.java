package find.my.cellphone.presentation.ui.contacts;

import app.dialogs.DeleteFriendDialog;

import model.User;

/**
 * What the delete-friend dialog's buttons act on: the contacts screen, the friends adapter and the
 * friend.
 */
public class ContactsFragment$DeleteFriendDialogListener extends DeleteFriendDialog.DeleteFriendListener {
    public final ContactsFragment this$0;
    public final AppFriendAdapter val$a;
    public final User val$b;

    public ContactsFragment$DeleteFriendDialogListener(ContactsFragment fragment, AppFriendAdapter adapter, User user) {
        this$0 = fragment;
        val$a = adapter;
        val$b = user;
    }
}
