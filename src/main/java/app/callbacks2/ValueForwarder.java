package app.callbacks2;

import androidx.lifecycle.MutableLiveData;

import find.my.cellphone.data.api.CallHandler;
import find.my.cellphone.data.api.responses.BaseResponse;

/**
 * Posts the given value (an invite code or the new device id) on success, or the server's error.
 */
public final class ValueForwarder
        implements CallHandler.OnSuccessListener {

    public final MutableLiveData liveData;
    public final String value;

    public ValueForwarder(MutableLiveData liveData, String value) {
        this.liveData = liveData;
        this.value = value;
    }

    public ValueForwarder(String value, MutableLiveData liveData) {
        this(liveData, value);
    }

    @Override
    public void result(Object response) {
        BaseResponse r = (BaseResponse) response;
        liveData.setValue(r.isSuccess() ? Result.success(value) : Result.error(r.getError()));
    }
}
