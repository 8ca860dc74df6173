package callbacks;

import androidx.lifecycle.MutableLiveData;

/** Hands a call's outcome on to ResultListener. */
public class LiveDataSuccessListener extends ResultListener {

    public LiveDataSuccessListener(MutableLiveData liveData, int kind) {
        super(liveData, null);
    }
}
