package callbacks;

import androidx.lifecycle.MutableLiveData;

/** Hands a call's outcome on to LiveDataForwarder. */
public class DevicesLoadingListener extends LiveDataForwarder {
    public DevicesLoadingListener(MutableLiveData liveData, int kind) {
        super(liveData, kind);
    }
}
