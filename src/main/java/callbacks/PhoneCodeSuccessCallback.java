/*
 * Relays loading, failures and a null success value through ResultListener unchanged.
 */
package callbacks;

import androidx.lifecycle.MutableLiveData;

public class PhoneCodeSuccessCallback extends ResultListener {

    public PhoneCodeSuccessCallback(MutableLiveData liveData, int kind) {
        super(liveData, null);
    }
}
