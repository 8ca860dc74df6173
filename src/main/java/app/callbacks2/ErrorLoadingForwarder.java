package app.callbacks2;

import find.my.cellphone.data.api.CallHandler;

/**
 * Posts loading when the call starts and an error with the call's message.
 */
public final class ErrorLoadingForwarder
        implements CallHandler.OnLoadingListener,
        CallHandler.OnErrorListener {

    public final androidx.lifecycle.MutableLiveData liveData;
    public final int kind;

    public ErrorLoadingForwarder(androidx.lifecycle.MutableLiveData liveData, int kind) {
        this.kind = kind;
        this.liveData = liveData;
    }

    @Override
    public void loading() {
        liveData.setValue(Result.loading());
    }
    @Override
    public void error(String error) {
        liveData.setValue(Result.error(error));
    }
}
