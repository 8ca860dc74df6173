package app.callbacks2;

import androidx.lifecycle.MutableLiveData;

import find.my.cellphone.data.api.CallHandler;
import find.my.cellphone.data.api.responses.BaseResponse;
import find.my.cellphone.data.preferences.SavedData;

import app.media.SignalAdapter;

/**
 * Posts success with no data or the server's error; kind 0 (a sign-in or transfer) first stores the session.
 */
public final class ResponseForwarder
        implements CallHandler.OnSuccessListener,
        CallHandler.OnErrorListener {

    public final MutableLiveData liveData;
    public final int kind;

    public ResponseForwarder(MutableLiveData liveData, int kind) {
        this.kind = kind;
        this.liveData = liveData;
    }

    @Override
    public void error(String error) {
        liveData.setValue(Result.error(error));
    }
    @Override
    public void result(Object response) {
        BaseResponse r = (BaseResponse) response;
        // Kind 0 answers a sign-in: the id and sign are stored and the holders refreshed first.
        if (kind == 0 && r.isSuccess()) {
            SavedData.setProfileId(r.getId());
            SavedData.setSign(r.getValue());
            SignalAdapter.getInstance();
            SignalAdapter.getDeviceApi().refresh();
        }
        liveData.setValue(r.isSuccess() ? Result.success(null) : Result.error(r.getError()));
    }
}
