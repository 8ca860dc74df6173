/*
 * Turns a successful CallHandler response, a list, into a Result on the LiveData: empty when the
 * list has no items, otherwise success with the items mapped through UserInfoMapper.mapUsers.
 */
package results;

import androidx.lifecycle.MutableLiveData;

import app.callbacks2.Result;
import app.converters.UserInfoMapper;

import find.my.cellphone.data.api.CallHandler;

import java.util.List;

/**
 * Posts the contacts as users, or empty when the server has none.
 */
public final class ContactsSuccessListener implements CallHandler.OnSuccessListener {
    public final MutableLiveData liveData;
    public final int kind;

    public ContactsSuccessListener(MutableLiveData liveData, int kind) {
        this.liveData = liveData;
        this.kind = kind;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void result(Object response) {
        // The response must be a List: anything else throws ClassCastException here, and null
        // throws at isEmpty.
        List list = (List) response;
        liveData.setValue(list.isEmpty() ? Result.empty() : Result.success(UserInfoMapper.mapUsers(list)));
    }
}
