/*
 * Turns a call's result into a Result on a LiveData, chosen by kind. Kinds 0 and 3 read a
 * BaseResponse and post success with no data or the server's error. Kind 1 also saves the reply's
 * id and value as the session through SavedData and refreshes SignalAdapter's device API on
 * success. Every other kind, 2 included, reads a UserInfo and posts the user
 * UserInfoMapper.mapUser builds. error() posts the same Result.error for all kinds.
 */
package app.callbacks2;

import androidx.lifecycle.MutableLiveData;

import find.my.cellphone.data.api.CallHandler;
import find.my.cellphone.data.api.models.UserInfo;
import find.my.cellphone.data.api.responses.BaseResponse;
import find.my.cellphone.data.preferences.SavedData;

import app.converters.UserInfoMapper;
import app.media.SignalAdapter;

/**
 * Maps the server's UserInfo to the User the screens show.
 */
public final class UserInfoCallback
        implements CallHandler.OnSuccessListener,
        CallHandler.OnErrorListener {

    public final MutableLiveData liveData;
    public final int kind;

    public UserInfoCallback(MutableLiveData liveData, int kind) {
        this.kind = kind;
        this.liveData = liveData;
    }

    @Override
    public void error(String error) {
        // Both branches post the same error.
        switch (kind) {
            case 0:
                liveData.setValue(Result.error(error));
                break;
            default:
                liveData.setValue(Result.error(error));
                break;
        }
    }

    @Override
    public void result(Object response) {
        switch (kind) {
            case 0:
                BaseResponse r0 = (BaseResponse) response;
                // Only the success flag is read; no data from the reply is passed on.
                liveData.setValue(r0.isSuccess() ? Result.success(null) : Result.error(r0.getError()));
                break;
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
            case 3:
                BaseResponse r2 = (BaseResponse) response;
                // Kind 3 behaves the same as kind 0.
                liveData.setValue(r2.isSuccess() ? Result.success(null) : Result.error(r2.getError()));
                break;
            default:
                // A reply that is not a UserInfo throws ClassCastException here.
                UserInfo info = (UserInfo) response;
                // This path never posts empty or error; whatever mapUser returns is posted as
                // success.
                liveData.setValue(Result.success(UserInfoMapper.mapUser(info)));
                break;
        }
    }
}
