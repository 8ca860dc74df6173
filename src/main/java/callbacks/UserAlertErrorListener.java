package callbacks;

import androidx.lifecycle.MutableLiveData;

/** Hands a call's outcome on to LiveDataForwarder. */
public class UserAlertErrorListener extends LiveDataForwarder {
    public UserAlertErrorListener(MutableLiveData liveData, int kind) {
        super(liveData, kind);
    }
}
