/*
 * Relays loading, failures and a null success value through ResultListener unchanged.
 */
package callbacks;

import androidx.lifecycle.MutableLiveData;

public class PhoneStartLoadingCallback extends ResultListener {

    public PhoneStartLoadingCallback(MutableLiveData liveData, int kind) {
        super(liveData, null);
    }
}
