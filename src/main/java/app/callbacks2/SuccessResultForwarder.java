/*
 * Turns a BaseResponse into a Result on liveData, reading only its success flag and its error
 * text.
 */
package app.callbacks2;

import androidx.lifecycle.MutableLiveData;

import find.my.cellphone.data.api.CallHandler;
import find.my.cellphone.data.api.responses.BaseResponse;

/**
 * Posts success with no data, or the server's error.
 */
public final class SuccessResultForwarder
        implements CallHandler.OnSuccessListener {

    public final MutableLiveData liveData;
    public final int kind;

    public SuccessResultForwarder(MutableLiveData liveData, int kind) {
        this.kind = kind;
        this.liveData = liveData;
    }

    @Override
    public void result(Object response) {
        BaseResponse r = (BaseResponse) response;
        // Success posts status 2 with null data, not status 3 (empty). Failure posts status 4 with
        // the response's error text.
        liveData.setValue(r.isSuccess() ? Result.success(null) : Result.error(r.getError()));
    }
}
