/*
 * Marks the dialog list LiveData as loading when the call begins, so observers can show progress
 * before any reply.
 */
package result;

import androidx.lifecycle.MutableLiveData;

import app.callbacks2.Result;

import find.my.cellphone.data.api.CallHandler;

/**
 * Posts the loading state when the call starts.
 */
public final class DialogsLoadingListener implements CallHandler.OnLoadingListener {
    public final MutableLiveData liveData;
    public final int kind;

    public DialogsLoadingListener(MutableLiveData liveData, int kind) {
        this.liveData = liveData;
        this.kind = kind;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void loading() {
        // Observers keep seeing loading until a later setValue on the same LiveData replaces it.
        liveData.setValue(Result.loading());
    }
}
