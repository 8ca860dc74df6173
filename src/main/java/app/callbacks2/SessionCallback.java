/*
 * Handles a BaseResponse that carries a session. On success it saves the reply's id as the profile
 * id and its value as the sign through SavedData, refreshes SignalAdapter's device API, then posts
 * success with no data. On failure it posts the server's error and saves nothing. error() posts
 * the transport error string. Both handlers switch on kind, but every branch is the same, so the
 * output does not depend on kind.
 */
package app.callbacks2;

import androidx.lifecycle.MutableLiveData;

import find.my.cellphone.data.api.CallHandler;
import find.my.cellphone.data.api.responses.BaseResponse;
import find.my.cellphone.data.preferences.SavedData;

import app.media.SignalAdapter;

public final class SessionCallback
        implements CallHandler.OnSuccessListener,
        CallHandler.OnErrorListener {

    /**
     * The single LiveData every outcome of this callback is posted to.
     */
    public final MutableLiveData liveData;
    /**
     * Stored and switched on, but no branch behaves differently from the others.
     */
    public final int kind;

    public SessionCallback(MutableLiveData liveData, int kind) {
        this.kind = kind;
        this.liveData = liveData;
    }

    @Override
    public void error(String error) {
        // Cases 1, 2, 3 and the default all post the same value.
        switch (kind) {
            case 1:
                liveData.setValue(Result.error(error));
                break;
            case 2:
                liveData.setValue(Result.error(error));
                break;
            case 3:
                liveData.setValue(Result.error(error));
                break;
            default:
                liveData.setValue(Result.error(error));
                break;
        }
    }

    @Override
    public void result(Object response) {
        // A reply that is not a BaseResponse throws before anything is saved or posted.
        BaseResponse r = (BaseResponse) response;
        if (r.isSuccess()) {
            // The id is written before the sign, and both are written before the refresh, so the
            // refresh runs after both values are saved.
            SavedData.setProfileId(r.getId());
            SavedData.setSign(r.getValue());
            // getInstance() is called ahead of getDeviceApi(), and its return value is not
            // used.
            SignalAdapter.getInstance();
            // refresh() runs before any Result is posted. If it throws, the session stays saved
            // but the LiveData is not updated.
            SignalAdapter.getDeviceApi().refresh();
            // Every kind posts the same success(null).
            switch (kind) {
                case 1:
                    liveData.setValue(Result.success(null));
                    break;
                case 2:
                    liveData.setValue(Result.success(null));
                    break;
                case 3:
                    liveData.setValue(Result.success(null));
                    break;
                default:
                    liveData.setValue(Result.success(null));
                    break;
            }
        } else {
            // The failure path writes nothing to SavedData; every kind posts the server's error.
            switch (kind) {
                case 1:
                    liveData.setValue(Result.error(r.getError()));
                    break;
                case 2:
                    liveData.setValue(Result.error(r.getError()));
                    break;
                case 3:
                    liveData.setValue(Result.error(r.getError()));
                    break;
                default:
                    liveData.setValue(Result.error(r.getError()));
                    break;
            }
        }
    }
}
