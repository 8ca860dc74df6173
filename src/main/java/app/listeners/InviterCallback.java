/*
 * Only the success path is handled here, because the class implements OnSuccessListener alone, so
 * errors never reach liveData through this object.
 */
package app.listeners;

import androidx.lifecycle.MutableLiveData;

import find.my.cellphone.data.api.CallHandler;
import find.my.cellphone.data.api.models.UserInfo;

import app.callbacks2.FriendRepository;
import app.callbacks2.Result;
import app.converters.UserInfoMapper;

/**
 * Posts the inviter that FriendRepository.getInviter looked up.
 */
public final class InviterCallback
        implements CallHandler.OnSuccessListener {

    public final FriendRepository repository;
    public final MutableLiveData liveData;

    public InviterCallback(FriendRepository repository, MutableLiveData liveData) {
        this.repository = repository;
        this.liveData = liveData;
    }

    @Override
    public void result(Object response) {
        // The cast assumes a UserInfo answer; any other type throws ClassCastException and leaves
        // liveData unchanged.
        liveData.setValue(Result.success(UserInfoMapper.mapUser((UserInfo) response)));
    }
}
