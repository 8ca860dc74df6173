package result;

import androidx.lifecycle.MutableLiveData;

import app.callbacks2.Result;

import chat.DialogItem;

import find.my.cellphone.data.api.CallHandler;
import find.my.cellphone.data.api.models.Dialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Posts the server's dialogs as list items, or empty when there are none. The other user's id is
 * also the dialog's id.
 */
public final class DialogsSuccessListener implements CallHandler.OnSuccessListener {
    public final MutableLiveData liveData;
    public final int kind;

    public DialogsSuccessListener(MutableLiveData liveData, int kind) {
        this.liveData = liveData;
        this.kind = kind;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void result(Object response) {
        List<Dialog> dialogs = (List<Dialog>) response;
        List<DialogItem> items = new ArrayList<>();
        for (Dialog d : dialogs) {
            DialogItem item = new DialogItem();
            item.id = d.getUserId();
            item.userId = d.getUserId();
            item.userName = d.getUsername();
            item.photoUrl = d.getPicUrl();
            item.lastMessage = d.getLastMessage();
            item.date = d.getLastTime();
            items.add(item);
        }
        liveData.setValue(items.isEmpty() ? Result.empty() : Result.success(items));
    }
}
