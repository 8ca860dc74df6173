/*
 * ResultListener with a null value: loading, errors and success(null) reach liveData.
 */
package callbacks;

import androidx.lifecycle.MutableLiveData;

public class PhoneStartSuccessCallback extends ResultListener {

    public PhoneStartSuccessCallback(MutableLiveData liveData, int kind) {
        super(liveData, null);
    }
}
