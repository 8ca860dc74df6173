package notificationobservers;

import androidx.lifecycle.Observer;

import app.callbacks2.Result;

import chat.DialogItem;

import find.my.cellphone.presentation.ui.notifications.NotificationAdapter;
import find.my.cellphone.presentation.ui.notifications.NotificationsFragment;

/**
 * Once the server has removed the dialog, its row goes from the list, and the empty state shows
 * when it was the last; otherwise the swiped row is drawn again.
 */
public final class NotificationRemovedObserver implements Observer<Result> {
    public final NotificationsFragment fragment;
    public final NotificationAdapter adapter;
    public final DialogItem item;

    public NotificationRemovedObserver(NotificationsFragment fragment, NotificationAdapter adapter, DialogItem item) {
        this.fragment = fragment;
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onChanged(Result result) {
        if (result.status == 2) {
            adapter.remove(item);
            if (adapter.getItemCount() == 0) {
                NotificationsFragment.bridgeGetDialogs(fragment, Result.empty());
            }
        } else {
            adapter.notifyDataSetChanged();
        }
    }
}
