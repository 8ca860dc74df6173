/*
 * Forwards each successful CallHandler response to a new SuccessResultForwarder built from the
 * same LiveData and kind, which picks the Result that gets posted.
 */
package results;

import androidx.lifecycle.MutableLiveData;

import find.my.cellphone.data.api.CallHandler;
import app.callbacks2.SuccessResultForwarder;

/**
 * Posts success for a successful BaseResponse, otherwise its error, as SuccessResultForwarder does.
 */
public final class FriendSuccessListener implements CallHandler.OnSuccessListener {
    public final MutableLiveData liveData;
    public final int kind;

    public FriendSuccessListener(MutableLiveData liveData, int kind) {
        this.liveData = liveData;
        this.kind = kind;
    }

    @Override
    public void result(Object response) {
        // A new forwarder per response keeps responses independent of one another.
        new SuccessResultForwarder(liveData, kind).result(response);
    }
}
