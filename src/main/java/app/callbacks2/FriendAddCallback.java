/*
 * Reports the outcome of a call as a Result on a LiveData. For kind 1, a failed reply posts empty.
 * Every other kind posts the server's error on failure and records an analytics event before it
 * posts success. error() posts the transport error the same way for all kinds.
 */
package app.callbacks2;

import androidx.lifecycle.MutableLiveData;

import find.my.cellphone.data.api.CallHandler;
import find.my.cellphone.data.api.responses.BaseResponse;

import app.analytics.AnalyticsUtil;

/**
 * Posts success with no data when a friend is added.
 */
public final class FriendAddCallback
        implements CallHandler.OnErrorListener,
        CallHandler.OnSuccessListener {

    public final MutableLiveData liveData;
    public final int kind;

    public FriendAddCallback(MutableLiveData liveData, int kind) {
        this.kind = kind;
        this.liveData = liveData;
    }

    @Override
    public void error(String error) {
        // Both branches post the same error.
        switch (kind) {
            case 1:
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
            case 1:
                BaseResponse r = (BaseResponse) response;
                // For kind 1 the server's error text is dropped: a failed reply only shows as
                // empty.
                liveData.setValue(r.isSuccess() ? Result.success(null) : Result.empty());
                break;
            default:
                // A reply that is not a BaseResponse throws here.
                BaseResponse r2 = (BaseResponse) response;
                if (r2.isSuccess()) {
                    // The event is logged only on success and only for kinds other than 1. It is
                    // logged before observers are told.
                    AnalyticsUtil.trackEvent("friend_added_manually");
                    liveData.setValue(Result.success(null));
                } else {
                    liveData.setValue(Result.error(r2.getError()));
                }
                break;
        }
    }
}
