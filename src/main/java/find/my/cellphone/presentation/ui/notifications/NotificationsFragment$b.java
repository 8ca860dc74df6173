package find.my.cellphone.presentation.ui.notifications;

import chat.DialogItem;

/**
 * What the delete-notification dialog's delete button acts on: the screen, its adapter and the
 * swiped dialog.
 */
public class NotificationsFragment$b extends NotificationsFragment$DeleteNotificationsDialogListener {
    public final NotificationsFragment fragment;
    public final NotificationAdapter adapter;
    public final DialogItem item;

    public NotificationsFragment$b(NotificationsFragment fragment, NotificationAdapter adapter, DialogItem item) {
        super(adapter);
        this.fragment = fragment;
        this.adapter = adapter;
        this.item = item;
    }
}
