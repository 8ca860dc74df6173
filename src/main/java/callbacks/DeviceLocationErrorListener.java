package callbacks;

import androidx.lifecycle.MutableLiveData;

/** Hands a call's outcome on to LiveDataForwarder. */
public class DeviceLocationErrorListener extends LiveDataForwarder {
    public DeviceLocationErrorListener(MutableLiveData liveData, int kind) {
        super(liveData, kind);
    }
}
