package callbacks;

import androidx.lifecycle.MutableLiveData;

/** Hands a call's outcome on to LiveDataForwarder. */
public class LocationSuccessListener extends LiveDataForwarder {
    public LocationSuccessListener(MutableLiveData liveData, int kind) {
        super(liveData, kind);
    }
}
