/*
 * Turns a call's result into a Result on a LiveData. Kind 0 reads a BaseResponse. On success it
 * saves the reply's id and value through SavedData and refreshes SignalAdapter's device API before
 * it posts success. Every other kind reads a list of places. error() posts the same Result.error
 * for all kinds.
 */
package app.callbacks2;

import androidx.lifecycle.MutableLiveData;

import find.my.cellphone.data.api.CallHandler;
import find.my.cellphone.data.api.responses.BaseResponse;
import find.my.cellphone.data.preferences.SavedData;

import java.util.List;

import app.helpers.PlaceMapper;
import app.media.SignalAdapter;

/**
 * Maps a list of places with PlaceMapper, or (kind 0) stores the session the response carries.
 */
public final class PlaceListCallback
        implements CallHandler.OnSuccessListener,
        CallHandler.OnErrorListener {

    public final MutableLiveData liveData;
    public final int kind;

    public PlaceListCallback(MutableLiveData liveData, int kind) {
        this.kind = kind;
        this.liveData = liveData;
    }

    @Override
    public void error(String error) {
        // Cases 1, 3 and the default all post the same value.
        switch (kind) {
            case 1:
                liveData.setValue(Result.error(error));
                break;
            case 3:
                liveData.setValue(Result.error(error));
                break;
            default:
                liveData.setValue(Result.error(error));
                break;
        }
    }

    @Override
    public void result(Object response) {
        // Kind 0 takes a BaseResponse and saves the profile from it. Every other kind takes a List
        // mapped by PlaceMapper.
        switch (kind) {
            case 0:
                BaseResponse r = (BaseResponse) response;
                if (r.isSuccess()) {
                    // The id and the sign are both stored before the refresh call and before
                    // observers hear of success.
                    SavedData.setProfileId(r.getId());
                    SavedData.setSign(r.getValue());
                    // getInstance() comes before getDeviceApi(); its return value is not kept.
                    SignalAdapter.getInstance();
                    SignalAdapter.getDeviceApi().refresh();
                    // Posted only after refresh() returns. If refresh() throws, the session stays
                    // saved but no Result is posted.
                    liveData.setValue(Result.success(null));
                } else {
                    // A failure stores nothing and leaves the saved session as it was.
                    liveData.setValue(Result.error(r.getError()));
                }
                break;
            default:
                // Raw List, passed to PlaceMapper without its elements being checked.
                List places = (List) response;
                // An empty list posts Result.empty. A non-empty list posts success with
                // PlaceMapper.mapList's output.
                if (places.isEmpty()) {
                    liveData.setValue(Result.empty());
                } else {
                    liveData.setValue(Result.success(PlaceMapper.mapList(places)));
                }
                break;
        }
    }
}
