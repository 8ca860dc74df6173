package result;

import androidx.lifecycle.MutableLiveData;

import app.callbacks2.DialogListCallback;

import find.my.cellphone.data.api.CallHandler;

/**
 * Posts the server's dialogs as list items, or empty when there are none; the mapping is
 * DialogListCallback's.
 */
public final class DialogsSuccessListener implements CallHandler.OnSuccessListener {
    public final MutableLiveData liveData;
    public final int kind;

    public DialogsSuccessListener(MutableLiveData liveData, int kind) {
        this.liveData = liveData;
        this.kind = kind;
    }

    @Override
    public void result(Object response) {
        new DialogListCallback(liveData, kind).result(response);
    }
}
