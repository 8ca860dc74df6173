package find.my.cellphone.presentation.ui.notifications;

import app.dialogs.DeleteNotificationsDialog;

/**
 * What the delete-notification dialog's cancel button acts on: the list to draw again.
 */
public class DeleteNotificationsDialogListener extends DeleteNotificationsDialog.Listener {
    public final NotificationAdapter adapter;

    public DeleteNotificationsDialogListener(NotificationAdapter adapter) {
        this.adapter = adapter;
    }
}
