/*
 * Handles a profile call's loading and result through a LiveData; there is no error listener. Kind
 * 1 on success saves the reply's id and value through SavedData and refreshes SignalAdapter's
 * device API. Every other kind on success calls SavedData.resetProfile. In both, a failure posts
 * the server's error and changes no saved data. loading() posts Result.loading for every kind.
 */
package app.callbacks2;

import androidx.lifecycle.MutableLiveData;

import find.my.cellphone.data.api.CallHandler;
import find.my.cellphone.data.api.responses.BaseResponse;
import find.my.cellphone.data.preferences.SavedData;

import app.media.SignalAdapter;

/**
 * For profile calls: stores the response's id and value as the session, or clears the saved
 * profile.
 */
public final class ProfileCallback
        implements CallHandler.OnLoadingListener,
        CallHandler.OnSuccessListener {

    public final MutableLiveData liveData;
    public final int kind;

    public ProfileCallback(MutableLiveData liveData, int kind) {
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
                // A reply that is not a BaseResponse throws here.
                BaseResponse r = (BaseResponse) response;
                if (r.isSuccess()) {
                    // The id is stored before the sign, and both are stored before the refresh
                    // call and the success post.
                    SavedData.setProfileId(r.getId());
                    SavedData.setSign(r.getValue());
                    SignalAdapter.getInstance();
                    SignalAdapter.getDeviceApi().refresh();
                    // Posted only after refresh() returns normally.
                    liveData.setValue(Result.success(null));
                } else {
                    liveData.setValue(Result.error(r.getError()));
                }
                break;
            default:
                BaseResponse r2 = (BaseResponse) response;
                if (r2.isSuccess()) {
                    // resetProfile runs before success is posted, so observers reacting to success
                    // run after the reset.
                    SavedData.resetProfile();
                    liveData.setValue(Result.success(null));
                } else {
                    // A failure leaves the saved profile untouched.
                    liveData.setValue(Result.error(r2.getError()));
                }
                break;
        }
    }
}
