/*
 * Posts loading, errors and, on success, a null value through ResultListener.
 */
package callbacks;

import androidx.lifecycle.MutableLiveData;

public class PhoneCodeLoadingCallback extends ResultListener {

    public PhoneCodeLoadingCallback(MutableLiveData liveData, int kind) {
        super(liveData, null);
    }
}
