/*
 * Posts the message of a failed CallHandler call as an error Result on the LiveData this listener
 * was built with.
 */
package results;

import androidx.lifecycle.MutableLiveData;

import app.callbacks2.Result;

import find.my.cellphone.data.api.CallHandler;

/**
 * Posts a failed call's message as an error result.
 */
public final class FriendErrorListener implements CallHandler.OnErrorListener {
    public final MutableLiveData liveData;
    public final int kind;

    public FriendErrorListener(MutableLiveData liveData, int kind) {
        this.liveData = liveData;
        this.kind = kind;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void error(String message) {
        // setValue needs the main thread and reaches observers before it returns.
        liveData.setValue(Result.error(message));
    }
}
