package results;

import androidx.lifecycle.MutableLiveData;

import app.callbacks2.Result;

import find.my.cellphone.data.api.CallHandler;
import find.my.cellphone.data.api.responses.BaseResponse;

/**
 * Posts success for a successful BaseResponse, otherwise its error.
 */
public final class FriendSuccessListener implements CallHandler.OnSuccessListener {
    public final MutableLiveData liveData;
    public final int kind;

    public FriendSuccessListener(MutableLiveData liveData, int kind) {
        this.liveData = liveData;
        this.kind = kind;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void result(Object response) {
        BaseResponse r = (BaseResponse) response;
        liveData.setValue(r.isSuccess() ? Result.success(null) : Result.error(r.getError()));
    }
}
