package find.my.cellphone.presentation.ui.contacts;

import app.dialogs.ContactsPermissionsDialog;

/**
 * What the contacts-permission dialog's confirm button acts on: the contacts screen.
 */
public class ContactsPermissionsDialogListener extends ContactsPermissionsDialog.ContactsPermissionsListener {
    public final ContactsFragment fragment;

    public ContactsPermissionsDialogListener(ContactsFragment fragment) {
        this.fragment = fragment;
    }
}
