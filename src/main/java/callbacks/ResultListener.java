package callbacks;

import androidx.lifecycle.MutableLiveData;

import app.callbacks2.Result;

import find.my.cellphone.data.api.CallHandler;
import find.my.cellphone.data.api.responses.BaseResponse;

/**
 * Posts one call's outcome to liveData: loading(), success(value) for a response the server marks
 * successful, error with the server's text for one it refuses, error(message) for a failed call.
 * The named listeners that extend it differ only in the value they hand on.
 */
public class ResultListener implements CallHandler.OnSuccessListener, CallHandler.OnLoadingListener,
        CallHandler.OnErrorListener {

    public final MutableLiveData liveData;
    public final Object value;

    public ResultListener(MutableLiveData liveData, Object value) {
        this.liveData = liveData;
        this.value = value;
    }

    @Override
    public void result(Object response) {
        BaseResponse baseResponse = (BaseResponse) response;
        liveData.setValue(Boolean.TRUE.equals(baseResponse.isSuccess()) ? Result.success(value) : Result.error(baseResponse.getError()));
    }

    @Override
    public void loading() {
        liveData.setValue(Result.loading());
    }

    @Override
    public void error(String message) {
        liveData.setValue(Result.error(message));
    }
}
