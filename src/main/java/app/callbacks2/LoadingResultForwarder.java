/*
 * Posts Result.loading when the call starts; kind plays no part.
 */
package app.callbacks2;

import androidx.lifecycle.MutableLiveData;

import find.my.cellphone.data.api.CallHandler;

/**
 * Posts loading when the call starts.
 */
public final class LoadingResultForwarder
        implements CallHandler.OnLoadingListener {

    public final MutableLiveData liveData;
    public final int kind;

    public LoadingResultForwarder(MutableLiveData liveData, int kind) {
        this.kind = kind;
        this.liveData = liveData;
    }

    @Override
    public void loading() {
        liveData.setValue(Result.loading());
    }
}
