/*
 * Relays loading, failures and a null success value through ResultListener unchanged.
 */
package callbacks;

import androidx.lifecycle.MutableLiveData;

public class EmailStartSuccessCallback extends ResultListener {

    public EmailStartSuccessCallback(MutableLiveData liveData, int kind) {
        super(liveData, null);
    }
}
