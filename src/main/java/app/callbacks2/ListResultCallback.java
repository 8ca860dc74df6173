/*
 * Reports the loading, error and result of a call as Result values on one LiveData. loading() and
 * error() behave the same for every kind. result() reads the reply by kind. Kinds 1 and 2 expect a
 * BaseResponse and differ only in whether a failure posts error or empty. Every other kind expects
 * a List, which UserInfoMapper.mapUsers turns into the posted value.
 */
package app.callbacks2;

import androidx.lifecycle.MutableLiveData;

import find.my.cellphone.data.api.CallHandler;
import find.my.cellphone.data.api.responses.BaseResponse;

import java.util.List;

import app.converters.UserInfoMapper;

/**
 * Posts the mapped list of users (kinds 1 and 2: plain success).
 */
public final class ListResultCallback
        implements CallHandler.OnLoadingListener,
        CallHandler.OnSuccessListener,
        CallHandler.OnErrorListener {

    public final MutableLiveData liveData;
    public final int kind;

    public ListResultCallback(MutableLiveData liveData, int kind) {
        this.kind = kind;
        this.liveData = liveData;
    }

    @Override
    public void error(String error) {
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
    public void loading() {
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
                // Success carries no data. Failure passes on the server's error text.
                liveData.setValue(r.isSuccess() ? Result.success(null) : Result.error(r.getError()));
                break;
            case 2:
                BaseResponse r2 = (BaseResponse) response;
                // Kind 2 turns a failure into empty, so the server's error text is not passed on.
                liveData.setValue(r2.isSuccess() ? Result.success(null) : Result.empty());
                break;
            default:
                // Raw List: element types are not checked here but left to mapUsers.
                List list = (List) response;
                // An empty list posts Result.empty. For example, a list of three users posts
                // success holding whatever mapUsers returns for those three.
                liveData.setValue(list.isEmpty()
                        ? Result.empty()
                        : Result.success(UserInfoMapper.mapUsers(list)));
                break;
        }
    }
}
