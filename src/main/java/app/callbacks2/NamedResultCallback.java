package app.callbacks2;

import androidx.lifecycle.MutableLiveData;

import find.my.cellphone.data.api.CallHandler;
import find.my.cellphone.data.api.responses.BaseResponse;

/**
 * Posts the given string as the success value.
 */
public final class NamedResultCallback
        implements CallHandler.OnSuccessListener {

    public final MutableLiveData liveData;
    public final String value;

    public NamedResultCallback(MutableLiveData liveData, String value) {
        this.liveData = liveData;
        this.value = value;
    }

    @Override
    public void result(Object response) {
        BaseResponse r = (BaseResponse) response;
        // A failed BaseResponse yields the server's error; a non-BaseResponse still throws at the cast.
        liveData.setValue(r.isSuccess() ? Result.success(value) : Result.error(r.getError()));
    }
}
