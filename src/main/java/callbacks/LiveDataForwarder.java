package callbacks;

import androidx.lifecycle.MutableLiveData;

import app.callbacks2.Result;

import find.my.cellphone.data.api.responses.BaseResponse;

/**
 * ResultListener for calls whose success carries data: a successful response is posted as the
 * result map() makes of it (by default success with the response itself). The named listeners of
 * the map's view models hand on to this class.
 */
public class LiveDataForwarder extends ResultListener {
    public final int kind;

    public LiveDataForwarder(MutableLiveData liveData, int kind) {
        super(liveData, null);
        this.kind = kind;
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
