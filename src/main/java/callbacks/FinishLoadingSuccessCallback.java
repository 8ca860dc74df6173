/*
 * Posts loading, errors and, on success, a null value through ResultListener.
 */
package callbacks;

import androidx.lifecycle.MutableLiveData;

public class FinishLoadingSuccessCallback extends ResultListener {

    public FinishLoadingSuccessCallback(MutableLiveData liveData, int kind) {
        super(liveData, null);
    }
}
