/*
 * Answers a call's loading and error callbacks with a Result posted to the given LiveData; kind
 * plays no part in either.
 */
package app.callbacks2;

import androidx.lifecycle.MutableLiveData;

import find.my.cellphone.data.api.CallHandler;

/**
 * Posts loading when the call starts and an error with the call's message.
 */
public final class ErrorLoadingForwarder
        implements CallHandler.OnLoadingListener,
        CallHandler.OnErrorListener {

    public final MutableLiveData liveData;
    public final int kind;

    public ErrorLoadingForwarder(MutableLiveData liveData, int kind) {
        this.kind = kind;
        this.liveData = liveData;
    }

    @Override
    public void loading() {
        // LiveData.setValue has to run on the main thread.
        liveData.setValue(Result.loading());
    }
    @Override
    public void error(String error) {
        liveData.setValue(Result.error(error));
    }
}
