package callbacks;

import androidx.lifecycle.MutableLiveData;

/** Hands a call's outcome on to LiveDataForwarder. */
public class LocationErrorListener extends LiveDataForwarder {
    public LocationErrorListener(MutableLiveData liveData, int kind) {
        super(liveData, kind);
    }
}
