package app.callbacks2;

import find.my.cellphone.data.api.CallHandler;
import find.my.cellphone.data.api.responses.BaseResponse;
import find.my.cellphone.data.preferences.SavedData;

import app.media.SignalAdapter;

import java.util.List;

import app.converters.UserInfoMapper;

/**
 * Kind 0 answers a sign-in (the session is stored, then success or the server's error); kind 4 answers a search with the users found, or empty.
 */
public final class AlertResultForwarder
        implements CallHandler.OnSuccessListener {

    public final androidx.lifecycle.MutableLiveData liveData;
    public final int kind;

    public AlertResultForwarder(androidx.lifecycle.MutableLiveData liveData, int kind) {
        this.kind = kind;
        this.liveData = liveData;
    }

    @Override
    public void result(Object response) {
        // Kind 4 answers a search: a list of UserInfo.
        if (kind == 4) {
            List list = (List) response;
            liveData.setValue(list.isEmpty() ? Result.empty() : Result.success(UserInfoMapper.mapUsers(list)));
            return;
        }
        BaseResponse r = (BaseResponse) response;
        // Kind 0 answers a sign-in: the id and sign are stored and the holders refreshed first.
        if (kind == 0 && r.isSuccess()) {
            SavedData.setProfileId(r.getId());
            SavedData.setSign(r.getValue());
            SignalAdapter.getInstance();
            SignalAdapter.getSignedConfig().refresh();
        }
        liveData.setValue(r.isSuccess() ? Result.success(null) : Result.error(r.getError()));
    }
}
