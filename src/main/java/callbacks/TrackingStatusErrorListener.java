package callbacks;

import androidx.lifecycle.MutableLiveData;

/** Hands a call's outcome on to LiveDataForwarder. */
public class TrackingStatusErrorListener extends LiveDataForwarder {
    public TrackingStatusErrorListener(MutableLiveData liveData, int kind) {
        super(liveData, kind);
    }
}
