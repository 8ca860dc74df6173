package find.my.cellphone.presentation.ui.notifications;

import app.dialogs.DeleteNotificationsDialog;

/**
 * What the delete-notification dialog's cancel button acts on: the list to draw again.
 */
public class NotificationsFragment$DeleteNotificationsDialogListener extends DeleteNotificationsDialog.Listener {
    public final NotificationAdapter val$a;

    public NotificationsFragment$DeleteNotificationsDialogListener(NotificationAdapter adapter) {
        val$a = adapter;
    }
}
