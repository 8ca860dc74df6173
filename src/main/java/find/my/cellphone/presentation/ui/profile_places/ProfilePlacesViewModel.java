/*
 * Supplies the places screen through the place repository from SignalAdapter. getPlaces passes on
 * the repository's own LiveData. removePlace builds a fresh LiveData and fills it from a
 * CallHandler API call.
 */
package find.my.cellphone.presentation.ui.profile_places;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import find.my.cellphone.data.api.Api;
import find.my.cellphone.data.api.CallHandler;
import find.my.cellphone.presentation.ui._base.BaseViewModel;

import java.util.List;

import places.Place2;

import app.media.SignalAdapter;

import repository.ApiRepository;

import app.callbacks2.Result;

import callbacks.ResultListener;

/**
 * Talks to the repository from getPlaceRepository(). Each call that builds its own LiveData delivers
 * exactly one Result.
 */
public class ProfilePlacesViewModel extends BaseViewModel {

    public ProfilePlacesViewModel(@NonNull Application application) {
        super(application);
    }

    @NonNull
    public MutableLiveData<Result<List<Place2>>> getPlaces() {
        return SignalAdapter.getInstance()
                .getPlaceRepository()
                .getPlaces();
    }

    @NonNull
    public MutableLiveData<Result> removePlace(@NonNull String placeId) {
        // The LiveData is returned before the call completes, and a value appears only when a
        // success or error listener sets it.
        ApiRepository repository = SignalAdapter.getInstance().getPlaceRepository();
        MutableLiveData<Result> liveData = new MutableLiveData<>();
        new CallHandler<>()
                .addOnSuccessListener(new ResultListener(liveData, null))
                .addOnErrorListener(error -> liveData.setValue(new Result(4, null, error)))
                .callApi(((Api) repository.api).removePlace(placeId, ApiRepository.hash(placeId)));
        return liveData;
    }
}
