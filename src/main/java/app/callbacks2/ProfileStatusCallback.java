/*
 * Handles a profile reply's loading and result through a LiveData. Kind 1 saves the reply's id and
 * value as the session and refreshes SignalAdapter's device API on success. Kind 2 posts success
 * or the server's error. Every other kind posts success whatever the reply says. loading() posts
 * Result.loading for every kind.
 */
package app.callbacks2;

import androidx.lifecycle.MutableLiveData;

import find.my.cellphone.data.api.CallHandler;
import find.my.cellphone.data.api.responses.BaseResponse;
import find.my.cellphone.data.preferences.SavedData;

import app.media.SignalAdapter;

/**
 * Handles a profile response; on success it posts success(null).
 */
public final class ProfileStatusCallback
        implements CallHandler.OnLoadingListener,
        CallHandler.OnSuccessListener {

    public final MutableLiveData liveData;
    public final int kind;

    public ProfileStatusCallback(MutableLiveData liveData, int kind) {
        this.kind = kind;
        this.liveData = liveData;
    }

    @Override
    public void loading() {
        // Both branches post the same loading value.
        switch (kind) {
            case 0:
                liveData.setValue(Result.loading());
                break;
            default:
                liveData.setValue(Result.loading());
                break;
        }
    }

    @Override
    public void result(Object response) {
        switch (kind) {
            case 1:
                BaseResponse r = (BaseResponse) response;
                if (r.isSuccess()) {
                    // The id is stored before the sign, and both are stored before the refresh
                    // call and the success post.
                    SavedData.setProfileId(r.getId());
                    SavedData.setSign(r.getValue());
                    SignalAdapter.getInstance();
                    SignalAdapter.getDeviceApi().refresh();
                    liveData.setValue(Result.success(null));
                } else {
                    // A failure stores nothing.
                    liveData.setValue(Result.error(r.getError()));
                }
                break;
            case 2:
                BaseResponse r2 = (BaseResponse) response;
                // Kind 2 only reports the success flag and changes no saved data.
                liveData.setValue(r2.isSuccess() ? Result.success(null) : Result.error(r2.getError()));
                break;
            default:
                // The cast still requires a BaseResponse, so a reply of another type throws for
                // these kinds too.
                BaseResponse r3 = (BaseResponse) response;
                // The success flag is not read here, so a failed reply is also posted as
                // success(null).
                liveData.setValue(Result.success(null));
                break;
        }
    }
}
