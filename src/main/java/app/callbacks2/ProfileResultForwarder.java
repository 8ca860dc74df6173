/*
 * Receives a call's outcome through both listener interfaces and writes it to liveData as a
 * Result: status 2 holding a mapped User on success, or status 4 holding the message on error.
 */
package app.callbacks2;

import androidx.lifecycle.MutableLiveData;

import find.my.cellphone.data.api.CallHandler;
import find.my.cellphone.data.api.models.UserInfo;

import app.converters.UserInfoMapper;

/**
 * Posts the fetched user (a UserInfo mapped to User), or an error with the call's message.
 */
public final class ProfileResultForwarder
        implements CallHandler.OnSuccessListener,
        CallHandler.OnErrorListener {

    public final MutableLiveData liveData;
    public final int kind;

    public ProfileResultForwarder(MutableLiveData liveData, int kind) {
        this.kind = kind;
        this.liveData = liveData;
    }

    @Override
    public void error(String error) {
        // LiveData.setValue must run on the main thread, or it throws IllegalStateException.
        liveData.setValue(Result.error(error));
    }
    @Override
    public void result(Object response) {
        // The cast assumes a UserInfo answer; any other type throws ClassCastException before
        // liveData changes.
        liveData.setValue(Result.success(UserInfoMapper.mapUser((UserInfo) response)));
    }
}
