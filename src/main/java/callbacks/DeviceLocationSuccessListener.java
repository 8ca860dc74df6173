package callbacks;

import androidx.lifecycle.MutableLiveData;

/** Hands a call's outcome on to LiveDataForwarder. */
public class DeviceLocationSuccessListener extends LiveDataForwarder {
    public DeviceLocationSuccessListener(MutableLiveData liveData, int kind) {
        super(liveData, kind);
    }
}
