package callbacks;

import androidx.lifecycle.MutableLiveData;

/** Hands a call's outcome on to LiveDataForwarder. */
public class DeviceLocationLoadingListener extends LiveDataForwarder {
    public DeviceLocationLoadingListener(MutableLiveData liveData, int kind) {
        super(liveData, kind);
    }
}
