/*
 * Thin view model that serves the places screen by calling the place repository held by the
 * SignalAdapter singleton. Each call returns a MutableLiveData that the fragment observes. Loading
 * places and adding a user to a place are delegated directly. Removing builds its own LiveData and
 * drives the API call through a CallHandler.
 */
package find.my.cellphone.presentation.ui.add_places_to_user;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import callbacks.ErrorForwarder;
import callbacks.LoadingForwarder;
import app.callbacks2.Result;
import callbacks.SuccessForwarder;
import app.media.SignalAdapter;

import find.my.cellphone.data.api.Api;
import find.my.cellphone.data.api.CallHandler;
import find.my.cellphone.data.preferences.SavedData;
import find.my.cellphone.presentation.ui._base.BaseViewModel;

import java.util.List;

import repository.ApiRepository;

import places.Place2;

public class AddPlacesToUserViewModel extends BaseViewModel {

    public AddPlacesToUserViewModel(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<Result<List<Place2>>> getPlaces() {
        return SignalAdapter.getInstance().getPlaceRepository().getPlaces();
    }

    public MutableLiveData<Result> addUserToPlace(String userId, String placeId) {
        return SignalAdapter.getInstance().getPlaceRepository().addUserToPlace(userId, placeId);
    }

    /**
     * The LiveData is created here and handed to the success, loading and error forwarders, so the
     * caller observes whatever they post into it. The API call receives the saved profile id, the
     * user id in both raw and repository-encoded form, and the place id.
     */
    public MutableLiveData<Result> removeUserFromPlace(String userId, String placeId) {
        ApiRepository repository = SignalAdapter.getInstance().getPlaceRepository();
        MutableLiveData<Result> liveData = new MutableLiveData<>();
        new CallHandler<>()
                .addOnSuccessListener(new SuccessForwarder(liveData, 2))
                .addOnLoadingListener(new LoadingForwarder(liveData, 2))
                .addOnErrorListener(new ErrorForwarder(liveData, 1))
                .callApi(((Api) repository.api).removeUserFromPlace(SavedData.getProfileId(), userId, repository.encodeUserId(userId), placeId));
        return liveData;
    }
}
