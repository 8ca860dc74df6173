package callbacks;

import androidx.lifecycle.MutableLiveData;

/** Hands a call's outcome on to LiveDataForwarder. */
public class PrimaryDeviceLoadingListener extends LiveDataForwarder {
    public PrimaryDeviceLoadingListener(MutableLiveData liveData, int kind) {
        super(liveData, kind);
    }
}
