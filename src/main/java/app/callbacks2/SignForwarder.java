package app.callbacks2;

import find.my.cellphone.data.api.CallHandler;

/**
 * Posts success with no data, or the server's error, as CoordinatesCallback does.
 */
public final class SignForwarder
        implements CallHandler.OnSuccessListener {

    public final androidx.lifecycle.MutableLiveData liveData;
    public final int kind;

    public SignForwarder(androidx.lifecycle.MutableLiveData liveData, int kind) {
        this.kind = kind;
        this.liveData = liveData;
    }

    @Override
    public void result(Object response) {
        new CoordinatesCallback(liveData, kind).result(response);
    }
}
