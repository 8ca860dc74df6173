/*
 * Gives the tracking settings screen its friend list and sends edited tracking flags back.
 * getFriends hands off to the friend repository from the SignalAdapter singleton.
 * updateAllTrackingStatus turns users into TrackingStatus entries and builds a request signed for
 * the saved profile id. It returns a LiveData that the CallHandler listeners fill when the API
 * call finishes.
 */
package find.my.cellphone.presentation.ui.profile_tracking_settings;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import find.my.cellphone.data.api.Api;
import find.my.cellphone.data.api.CallHandler;
import find.my.cellphone.data.api.models.TrackingStatus;
import find.my.cellphone.data.api.requests.UpdateTrackingStatusRequest;
import find.my.cellphone.data.preferences.SavedData;
import find.my.cellphone.presentation.ui._base.BaseViewModel;

import java.util.ArrayList;
import java.util.List;

import callbacks.LiveDataErrorListener;
import callbacks.LiveDataSuccessListener;
import app.callbacks2.Result;

import app.media.SignalAdapter;

import model.User;

public class ProfileTrackingSettingsViewModel extends BaseViewModel {

    public ProfileTrackingSettingsViewModel(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<Result<List<User>>> getFriends() {
        return SignalAdapter.getInstance().getFriendRepository().fetchFriends();
    }

    /**
     * Null entries are skipped. For example, a list of three friends with one null sends two
     * statuses, and an empty list still sends a request with no statuses.
     */
    public MutableLiveData<Result> updateAllTrackingStatus(List<User> friendList) {
        var repository = SignalAdapter.getInstance().getUserRepository();
        var liveData = new MutableLiveData<Result>();
        var trackingStatuses = new ArrayList<TrackingStatus>();
        for (var friend : friendList) {
            if (friend != null) trackingStatuses.add(new TrackingStatus(friend.id, friend.trackingEnabled));
        }
        // The profile id is read twice from SavedData, once as the request's id and once as the
        // value passed to repository.sign.
        var request = new UpdateTrackingStatusRequest(SavedData.getProfileId(), repository.sign(SavedData.getProfileId()), trackingStatuses);
        new CallHandler<>()
                .addOnSuccessListener(new LiveDataSuccessListener(liveData, 2))
                .addOnErrorListener(new LiveDataErrorListener(liveData, 2))
                .callApi(((Api) repository.api).updateAllTrackingStatus(request));
        // Returned before the call completes; the caller must observe it to learn the result.
        return liveData;
    }

}
