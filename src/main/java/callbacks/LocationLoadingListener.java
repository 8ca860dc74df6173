package callbacks;

import androidx.lifecycle.MutableLiveData;

/** Hands a call's outcome on to LiveDataForwarder. */
public class LocationLoadingListener extends LiveDataForwarder {
    public LocationLoadingListener(MutableLiveData liveData, int kind) {
        super(liveData, kind);
    }
}
