package find.my.cellphone.presentation.ui.notifications;

import chat.DialogItem;

/**
 * What the delete-notification dialog's delete button acts on: the screen, its adapter and the
 * swiped dialog.
 */
public class SwipedNotificationListener extends DeleteNotificationsDialogListener {
    public final NotificationsFragment fragment;
    public final DialogItem item;

    public SwipedNotificationListener(NotificationsFragment fragment, NotificationAdapter adapter, DialogItem item) {
        super(adapter);
        this.fragment = fragment;
        this.item = item;
    }
}
