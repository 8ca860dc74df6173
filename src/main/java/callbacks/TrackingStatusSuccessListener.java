package callbacks;

import androidx.lifecycle.MutableLiveData;

/** Hands a call's outcome on to LiveDataForwarder. */
public class TrackingStatusSuccessListener extends LiveDataForwarder {
    public TrackingStatusSuccessListener(MutableLiveData liveData, int kind) {
        super(liveData, kind);
    }
}
