package callbacks;

import androidx.lifecycle.MutableLiveData;

/** Hands a call's outcome on to LiveDataForwarder. */
public class BatteryNotificationsSuccessListener extends LiveDataForwarder {
    public BatteryNotificationsSuccessListener(MutableLiveData liveData, int kind) {
        super(liveData, kind);
    }
}
