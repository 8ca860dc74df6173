/*
 * Posts loading, errors and, on success, a null value through ResultListener.
 */
package callbacks;

import androidx.lifecycle.MutableLiveData;

public class EmailStartLoadingCallback extends ResultListener {

    public EmailStartLoadingCallback(MutableLiveData liveData, int kind) {
        super(liveData, null);
    }
}
