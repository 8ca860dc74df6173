/*
 * ResultListener with a null value: loading, errors and success(null) reach liveData.
 */
package callbacks;

import androidx.lifecycle.MutableLiveData;

public class PhoneCodeErrorCallback extends ResultListener {

    public PhoneCodeErrorCallback(MutableLiveData liveData, int kind) {
        super(liveData, null);
    }
}
