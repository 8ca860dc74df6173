/*
 * Turns the server's reply to an invite request into a Result on the given LiveData. On success it
 * posts the code held since construction, not one read from the reply.
 */
package invite;

import androidx.lifecycle.MutableLiveData;

import app.callbacks2.Result;

import find.my.cellphone.data.api.CallHandler;
import find.my.cellphone.data.api.responses.BaseResponse;

/**
 * When the server stores the invite, posts the invite code that was sent with it.
 */
public final class InviteCodeCallback implements CallHandler.OnSuccessListener {
    public final MutableLiveData liveData;
    public final String code;

    public InviteCodeCallback(MutableLiveData liveData, String code) {
        this.liveData = liveData;
        this.code = code;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void result(Object response) {
        // The response must be a BaseResponse; any other type throws ClassCastException.
        BaseResponse baseResponse = (BaseResponse) response;
        // setValue must run on the main thread and reaches observers at once. A failed reply
        // carries the server's error text instead of the code.
        liveData.setValue(baseResponse.isSuccess() ? Result.success(code) : Result.error(baseResponse.getError()));
    }
}
