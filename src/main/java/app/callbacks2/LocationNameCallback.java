/*
 * Posts a fixed success value, or the server's error, once a call returns a BaseResponse.
 */
package app.callbacks2;

import androidx.lifecycle.MutableLiveData;

import find.my.cellphone.data.api.CallHandler;
import find.my.cellphone.data.api.responses.BaseResponse;

/**
 * Posts the given value on success, or the server's error, as InviteCallback's kind 0 does.
 */
public final class LocationNameCallback
        implements CallHandler.OnSuccessListener {

    public final int kind;
    public final MutableLiveData liveData;
    public final String value;

    public LocationNameCallback(int kind, MutableLiveData liveData, String value) {
        this.kind = kind;
        this.liveData = liveData;
        this.value = value;
    }

    @Override
    public void result(Object response) {
        BaseResponse r = (BaseResponse) response;
        // On success the posted data is the value given to the constructor, not anything read from
        // the response.
        liveData.setValue(r.isSuccess() ? Result.success(value) : Result.error(r.getError()));
    }
}
