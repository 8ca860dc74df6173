package result;

import androidx.lifecycle.MutableLiveData;

import callbacks.LiveDataForwarder;

/** Hands a call's outcome on to LiveDataForwarder. */
public class LiveDataErrorListener extends LiveDataForwarder {
    public LiveDataErrorListener(MutableLiveData liveData, int kind) {
        super(liveData, kind);
    }
}
