package callbacks;

import androidx.lifecycle.MutableLiveData;

/** Hands a call's outcome on to LiveDataForwarder. */
public class DevicesErrorListener extends LiveDataForwarder {
    public DevicesErrorListener(MutableLiveData liveData, int kind) {
        super(liveData, kind);
    }
}
