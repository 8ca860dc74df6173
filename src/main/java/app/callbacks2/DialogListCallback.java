/*
 * Turns a server reply into a Result posted on a LiveData, with the kind number fixed at
 * construction deciding how result() reads the reply. Kind 0 reads a BaseResponse and posts
 * success with no data or the server's error. Every other kind reads a List<Dialog> and posts
 * either empty or success with one DialogItem per dialog. error() posts the same Result.error for
 * every kind. LiveData's setValue must run on the main thread, so these handlers must be called
 * there.
 */
package app.callbacks2;

import androidx.lifecycle.MutableLiveData;

import find.my.cellphone.data.api.CallHandler;
import find.my.cellphone.data.api.models.Dialog;
import find.my.cellphone.data.api.responses.BaseResponse;

import java.util.ArrayList;
import java.util.List;

import chat.DialogItem;

/**
 * Maps the server's dialogs to the DialogItems the screens show (kind 0: plain success or error).
 */
public final class DialogListCallback
        implements CallHandler.OnSuccessListener,
        CallHandler.OnErrorListener {

    /**
     * Raw type, so the field takes any Result value, and every handler in the class writes its
     * outcome here.
     */
    public final MutableLiveData liveData;
    /**
     * Fixed at construction and read by both handlers to pick a branch.
     */
    public final int kind;

    public DialogListCallback(MutableLiveData liveData, int kind) {
        this.kind = kind;
        this.liveData = liveData;
    }

    @Override
    public void error(String error) {
        // All three branches post the same value, so kind does not change how errors are reported.
        switch (kind) {
            case 1:
                liveData.setValue(Result.error(error));
                break;
            case 2:
                liveData.setValue(Result.error(error));
                break;
            default:
                liveData.setValue(Result.error(error));
                break;
        }
    }

    @Override
    public void result(Object response) {
        switch (kind) {
            case 0:
                // A reply that is not a BaseResponse throws ClassCastException here.
                BaseResponse r = (BaseResponse) response;
                liveData.setValue(r.isSuccess() ? Result.success(null) : Result.error(r.getError()));
                break;
            default:
                // Unchecked cast: the element type is checked only when the loop reads each
                // element.
                List<Dialog> dialogs = (List<Dialog>) response;
                // No dialogs posts Result.empty rather than success with an empty list, so
                // observers can tell the two cases apart.
                if (dialogs.isEmpty()) {
                    liveData.setValue(Result.empty());
                } else {
                    List<DialogItem> items = new ArrayList<>();
                    if (!dialogs.isEmpty()) {
                        for (Dialog d : dialogs) {
                            // Items keep the order of the dialogs. For example, two dialogs give a
                            // list of two items, the first item built from the first dialog.
                            DialogItem item = new DialogItem();
                            item.userId = d.getUserId();
                            // The other user's id is also the dialog's id (removeDialog takes it).
                            item.id = d.getUserId();
                            item.userName = d.getUsername();
                            item.photoUrl = d.getPicUrl();
                            item.lastMessage = d.getLastMessage();
                            item.date = d.getLastTime();
                            items.add(item);
                        }
                    }
                    // Posted once, after every item is built, so observers never see a partial
                    // list.
                    liveData.setValue(Result.success(items));
                }
                break;
        }
    }
}
