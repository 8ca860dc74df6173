/*
 * Reports a call's loading, error and result on a LiveData as Result values. result() reads the
 * reply as a BaseResponse and posts success with no data, or the server's error. Each switch on
 * kind has identical branches, so every kind behaves the same.
 */
package app.callbacks2;

import androidx.lifecycle.MutableLiveData;

import find.my.cellphone.data.api.CallHandler;
import find.my.cellphone.data.api.responses.BaseResponse;

public final class MainDataCallback
        implements CallHandler.OnLoadingListener,
        CallHandler.OnErrorListener,
        CallHandler.OnSuccessListener {

    public final MutableLiveData liveData;
    public final int kind;

    public MainDataCallback(MutableLiveData liveData, int kind) {
        this.kind = kind;
        this.liveData = liveData;
    }

    @Override
    public void error(String error) {
        switch (kind) {
            case 0:
                liveData.setValue(Result.error(error));
                break;
            default:
                liveData.setValue(Result.error(error));
                break;
        }
    }

    @Override
    public void loading() {
        switch (kind) {
            case 0:
                liveData.setValue(Result.loading());
                break;
            default:
                liveData.setValue(Result.loading());
                break;
        }
    }

    @Override
    public void result(Object response) {
        // The cast sits before the switch, so a reply of any other type throws whatever the kind.
        BaseResponse r = (BaseResponse) response;
        switch (kind) {
            case 0:
                // Only the success flag is read; no data from the reply reaches observers.
                liveData.setValue(r.isSuccess() ? Result.success(null) : Result.error(r.getError()));
                break;
            default:
                liveData.setValue(r.isSuccess() ? Result.success(null) : Result.error(r.getError()));
                break;
        }
    }
}
