package callbacks;

import androidx.lifecycle.MutableLiveData;

/** Hands a call's outcome on to LiveDataForwarder. */
public class BatteryNotificationsErrorListener extends LiveDataForwarder {
    public BatteryNotificationsErrorListener(MutableLiveData liveData, int kind) {
        super(liveData, kind);
    }
}
