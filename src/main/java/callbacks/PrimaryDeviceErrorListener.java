package callbacks;

import androidx.lifecycle.MutableLiveData;

/** Hands a call's outcome on to LiveDataForwarder. */
public class PrimaryDeviceErrorListener extends LiveDataForwarder {
    public PrimaryDeviceErrorListener(MutableLiveData liveData, int kind) {
        super(liveData, kind);
    }
}
