/*
 * Relays loading, errors and a null success through ResultListener.
 */
package callbacks;

import androidx.lifecycle.MutableLiveData;

public class ErrorForwarder extends ResultListener {

    public ErrorForwarder(MutableLiveData liveData, int kind) {
        super(liveData, null);
    }
}
