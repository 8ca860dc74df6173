/*
 * Relays loading, failures and a null success value through ResultListener unchanged.
 */
package callbacks;

import androidx.lifecycle.MutableLiveData;

public class EmailFinishSuccessCallback extends ResultListener {

    public EmailFinishSuccessCallback(MutableLiveData liveData, int kind) {
        super(liveData, null);
    }
}
