package callbacks;

import androidx.lifecycle.MutableLiveData;

/** Hands a call's outcome on to ResultListener. */
public class LogoutErrorCallback extends ResultListener {

    public LogoutErrorCallback(MutableLiveData liveData, int kind) {
        super(liveData, null);
    }
}
