package result;

import androidx.lifecycle.MutableLiveData;

import app.callbacks2.Result;
import app.converters.UserInfoMapper;

import callbacks.LiveDataForwarder;

import java.util.List;

/** Maps a list of UserInfo (a location history) to users; an empty list is posted as empty. */
public class LiveDataSuccessListener extends LiveDataForwarder {
    public LiveDataSuccessListener(MutableLiveData liveData, int kind) {
        super(liveData, kind);
    }

    @Override
    protected Result map(Object response) {
        List list = (List) response;
        return list.isEmpty() ? Result.empty() : Result.success(UserInfoMapper.mapUsers(list));
    }
}
