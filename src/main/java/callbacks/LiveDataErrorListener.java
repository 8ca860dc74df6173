package callbacks;

import androidx.lifecycle.MutableLiveData;

/** Hands a call's outcome on to ResultListener. */
public class LiveDataErrorListener extends ResultListener {

    public LiveDataErrorListener(MutableLiveData liveData, int kind) {
        super(liveData, null);
    }
}
