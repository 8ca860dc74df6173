package result;

import androidx.lifecycle.MutableLiveData;

import callbacks.LiveDataForwarder;

/** Hands a call's outcome on to LiveDataForwarder. */
public class LiveDataLoadingListener extends LiveDataForwarder {
    public LiveDataLoadingListener(MutableLiveData liveData, int kind) {
        super(liveData, kind);
    }
}
