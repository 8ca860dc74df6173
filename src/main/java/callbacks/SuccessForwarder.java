package callbacks;

import androidx.lifecycle.MutableLiveData;

/** Hands a call's outcome on to ResultListener. */
public class SuccessForwarder extends ResultListener {

    public SuccessForwarder(MutableLiveData liveData, int kind) {
        super(liveData, null);
    }
}
