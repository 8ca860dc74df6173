package find.my.cellphone.presentation.ui.contacts;

import app.dialogs.ContactsPermissionsDialog;

/**
 * What the contacts-permission dialog's confirm button acts on: the contacts screen.
 */
public class ContactsFragment$PermissionsDialogListener extends ContactsPermissionsDialog.ContactsPermissionsListener {
    public final ContactsFragment fragment;

    public ContactsFragment$PermissionsDialogListener(ContactsFragment fragment) {
        this.fragment = fragment;
    }
}
