/*
 * Posts loading, errors and, on success, a null value through ResultListener.
 */
package callbacks;

import androidx.lifecycle.MutableLiveData;

public class EmailCodeLoadingCallback extends ResultListener {

    public EmailCodeLoadingCallback(MutableLiveData liveData, int kind) {
        super(liveData, null);
    }
}
