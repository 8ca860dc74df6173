package callbacks;

import androidx.lifecycle.MutableLiveData;

/** Hands a call's outcome on to LiveDataForwarder. */
public class LoadingForwarder extends LiveDataForwarder {
    public LoadingForwarder(MutableLiveData liveData, int kind) {
        super(liveData, kind);
    }
}
