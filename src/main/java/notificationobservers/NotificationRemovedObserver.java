package notificationobservers;

import androidx.lifecycle.Observer;

import app.callbacks2.Result;

import chat.DialogItem;

import find.my.cellphone.presentation.ui.notifications.NotificationAdapter;

/**
 * Once the server has removed the dialog, its row goes from the list; otherwise the swiped row is
 * drawn again.
 */
public final class NotificationRemovedObserver implements Observer<Result> {
    public final NotificationAdapter adapter;
    public final DialogItem item;

    public NotificationRemovedObserver(NotificationAdapter adapter, DialogItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onChanged(Result result) {
        if (result.status == 2) {
            adapter.remove(item);
        } else {
            adapter.notifyDataSetChanged();
        }
    }
}
