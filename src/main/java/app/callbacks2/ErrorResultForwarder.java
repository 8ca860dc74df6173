/*
 * Turns a call's error message into Result.error on the LiveData; kind does not change what is
 * posted.
 */
package app.callbacks2;

import androidx.lifecycle.MutableLiveData;

import find.my.cellphone.data.api.CallHandler;

/**
 * Posts an error with the call's message.
 */
public final class ErrorResultForwarder
        implements CallHandler.OnErrorListener {

    public final MutableLiveData liveData;
    public final int kind;

    public ErrorResultForwarder(MutableLiveData liveData, int kind) {
        this.kind = kind;
        this.liveData = liveData;
    }

    @Override
    public void error(String error) {
        liveData.setValue(Result.error(error));
    }
}
