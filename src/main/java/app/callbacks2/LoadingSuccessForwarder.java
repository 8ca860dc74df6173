package app.callbacks2;

import androidx.lifecycle.MutableLiveData;

import find.my.cellphone.data.api.CallHandler;

/**
 * Posts loading when the call starts, then success with no data or the server's error.
 */
public final class LoadingSuccessForwarder
        implements CallHandler.OnLoadingListener,
        CallHandler.OnSuccessListener {

    public final MutableLiveData liveData;
    public final int kind;

    public LoadingSuccessForwarder(MutableLiveData liveData, int kind) {
        this.kind = kind;
        this.liveData = liveData;
    }

    @Override
    public void loading() {
        liveData.setValue(Result.loading());
    }
    @Override
    public void result(Object response) {
        new SuccessResultForwarder(liveData, kind).result(response);
    }
}
