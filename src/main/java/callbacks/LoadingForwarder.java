/*
 * Relays loading, errors and a null success through ResultListener.
 */
package callbacks;

import androidx.lifecycle.MutableLiveData;

public class LoadingForwarder extends ResultListener {

    public LoadingForwarder(MutableLiveData liveData, int kind) {
        super(liveData, null);
    }
}
