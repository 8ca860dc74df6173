/*
 * Posts loading, errors and, on success, a null value through ResultListener.
 */
package callbacks;

import androidx.lifecycle.MutableLiveData;

public class PhoneStartErrorCallback extends ResultListener {

    public PhoneStartErrorCallback(MutableLiveData liveData, int kind) {
        super(liveData, null);
    }
}
