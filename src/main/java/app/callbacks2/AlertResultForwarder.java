package app.callbacks2;

import androidx.lifecycle.MutableLiveData;

import find.my.cellphone.data.api.CallHandler;

/**
 * Kind 0 answers a sign-in (the session is stored, then success or the server's error); kind 4 answers a search with the users found, or empty.
 */
public final class AlertResultForwarder
        implements CallHandler.OnSuccessListener {

    public final MutableLiveData liveData;
    public final int kind;

    public AlertResultForwarder(MutableLiveData liveData, int kind) {
        this.kind = kind;
        this.liveData = liveData;
    }

    @Override
    public void result(Object response) {
        // Kind 4 answers a search (a list of UserInfo) as LocationHistoryForwarder does; the other
        // kinds (0: a sign-in, the session stored first) as ResponseForwarder does.
        if (kind == 4) {
            new LocationHistoryForwarder(liveData, kind).result(response);
            return;
        }
        new ResponseForwarder(liveData, kind).result(response);
    }
}
