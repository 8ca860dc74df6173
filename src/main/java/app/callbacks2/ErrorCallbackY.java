package app.callbacks2;

import find.my.cellphone.data.api.CallHandler;

/**
 * Posts an error with the call's message.
 */
public final class ErrorCallbackY
        implements CallHandler.OnErrorListener {

    public final androidx.lifecycle.MutableLiveData liveData;
    public final int kind;

    public ErrorCallbackY(androidx.lifecycle.MutableLiveData liveData, int kind) {
        this.kind = kind;
        this.liveData = liveData;
    }

    @Override
    public void error(String error) {
        liveData.setValue(Result.error(error));
    }
}
