package callbacks;

import androidx.lifecycle.MutableLiveData;

/**
 * Hands on the code that was sent.
 */
public class SuccessResultForwarder extends ResultListener {

    public SuccessResultForwarder(int kind, MutableLiveData liveData, String code) {
        super(liveData, code);
    }
}
