/*
 * Turns an update call's BaseResponse into a Result on the given LiveData. On success it posts the
 * user held from construction, not anything parsed from the response.
 */
package app.user;

import androidx.lifecycle.MutableLiveData;

import find.my.cellphone.data.api.CallHandler;
import find.my.cellphone.data.api.responses.BaseResponse;

import app.callbacks2.Result;
import model.User;

/**
 * Posts the updated user on success, or the server's error.
 */
public final class UserUpdateListener
        implements CallHandler.OnSuccessListener {

    public final User user;
    public final MutableLiveData liveData;

    public UserUpdateListener(User user, MutableLiveData liveData) {
        this.user = user;
        this.liveData = liveData;
    }

    @Override
    public void result(Object response) {
        BaseResponse r = (BaseResponse) response;
        // LiveData requires setValue to run on the main thread.
        liveData.setValue(r.isSuccess() ? Result.success(user) : Result.error(r.getError()));
    }
}
