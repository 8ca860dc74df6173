package callbacks;

import androidx.lifecycle.MutableLiveData;

/** Hands a call's outcome on to LiveDataForwarder. */
public class PrimaryDeviceSuccessListener extends LiveDataForwarder {
    public PrimaryDeviceSuccessListener(MutableLiveData liveData, int kind) {
        super(liveData, kind);
    }
}
