/*
 * Sends loading, errors and a null success value through ResultListener; kind is dropped.
 */
package callbacks2;

import androidx.lifecycle.MutableLiveData;

import callbacks.ResultListener;

public class AuthErrorCallback extends ResultListener {

    public AuthErrorCallback(MutableLiveData liveData, int kind) {
        super(liveData, null);
    }
}
