package callbacks;

import androidx.lifecycle.MutableLiveData;

import app.callbacks2.ResponseCallback;

/** Maps the devices response through ResponseCallback's device mapping (its kind 1). */
public class DevicesSuccessListener extends LiveDataForwarder {
    public DevicesSuccessListener(MutableLiveData liveData, int kind) {
        super(liveData, kind);
    }

    @Override
    public void result(Object response) {
        new ResponseCallback(liveData, 1).result(response);
    }
}
