package callbacks;

import androidx.lifecycle.MutableLiveData;

import app.callbacks2.Result;

import find.my.cellphone.data.api.CallHandler;
import find.my.cellphone.data.api.responses.BaseResponse;

/**
 * Posts one call's outcome to liveData: loading, error(message), or success with the mapped
 * response. A BaseResponse that reports no success is posted as error with its own text. The
 * named listeners of the view models hand on to this class.
 */
public class LiveDataForwarder implements CallHandler.OnSuccessListener, CallHandler.OnLoadingListener, CallHandler.OnErrorListener {
    public final MutableLiveData liveData;
    public final int kind;

    public LiveDataForwarder(MutableLiveData liveData, int kind) {
        this.liveData = liveData;
        this.kind = kind;
    }

    @Override
    public void loading() {
        liveData.setValue(Result.loading());
    }

    @Override
    public void error(String message) {
        liveData.setValue(Result.error(message));
    }

    @Override
    public void result(Object response) {
        if (response instanceof BaseResponse && !Boolean.TRUE.equals(((BaseResponse) response).isSuccess())) {
            liveData.setValue(Result.error(((BaseResponse) response).getError()));
            return;
        }
        liveData.setValue(map(response));
    }

    /** The result a successful response is posted as. */
    protected Result map(Object response) {
        return Result.success(response);
    }
}
