/*
 * Backs the add/edit place screen by turning its inputs into calls on the place and user
 * repositories, and hands back LiveData that callers observe for the outcome. Create, update and
 * upload each build a fresh MutableLiveData. Each wires a CallHandler with a success listener and
 * an error listener that both receive that LiveData, then starts the request through the
 * repository's api cast to Api. The method returns at once, before the call finishes. The profile
 * id and last position come from SavedData.
 */
package find.my.cellphone.presentation.ui.add_edit_place;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.google.android.gms.maps.model.LatLng;

import common.FileUploadErrorListener;
import common.FileUploadedListener;
import common.PlaceCreateErrorListener;
import common.PlaceCreatedListener;
import common.PlaceUpdateErrorListener;
import common.PlaceUpdatedListener;
import app.callbacks2.Result;

import find.my.cellphone.data.api.Api;
import find.my.cellphone.data.api.CallHandler;
import find.my.cellphone.data.api.requests.CreatePlaceRequest;
import find.my.cellphone.data.api.requests.UpdatePlaceRequest;
import find.my.cellphone.data.preferences.SavedData;
import find.my.cellphone.presentation.ui._base.BaseViewModel;

import injection.ServiceLocator;

import java.io.File;

import model.User;

import repository.ApiRepository;

public class AddEditPlaceViewModel extends BaseViewModel {

    public AddEditPlaceViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Returns straight away with an empty LiveData, which PlaceCreatedListener or
     * PlaceCreateErrorListener fills later. The request carries the saved profile id and a
     * signature the repository computes from that same id, followed by the place fields.
     */
    public MutableLiveData<Result<String>> createPlace(String name, String icon, double latitude, double longitude, int radius) {
        ApiRepository repository = ServiceLocator.getInstance().getPlaceRepository();
        MutableLiveData<Result<String>> result = new MutableLiveData<>();
        new CallHandler<>().addOnSuccessListener(new PlaceCreatedListener(result, 2))
            .addOnErrorListener(new PlaceCreateErrorListener(result, 2))
            .callApi(((Api) repository.api)
                .createPlace(new CreatePlaceRequest(SavedData.getProfileId(),
                    repository.getSignature(SavedData.getProfileId()), name, icon, latitude, longitude, radius)));
        return result;
    }

    /**
     * Falls back to 0,0 when nothing is saved, so callers always get a non-null LatLng.
     */
    public LatLng getLastPosition() {
        ServiceLocator.getInstance().getUserRepository();

        return SavedData.getLastPosition() != null
            ? SavedData.getLastPosition()
            : new LatLng(0, 0);
    }

    /**
     * Follows the same flow as createPlace, except the signature is computed from the place id
     * rather than the profile id. The request names both the saved profile and the place being
     * changed. The LiveData is raw-typed, so observers get an untyped Result.
     */
    public MutableLiveData<Result> updatePlace(String placeId, String name, String icon, double latitude, double longitude, int radius) {
        ApiRepository repository = ServiceLocator.getInstance().getPlaceRepository();
        MutableLiveData<Result> result = new MutableLiveData<>();
        new CallHandler<>().addOnSuccessListener(new PlaceUpdatedListener(result, 1))
            .addOnErrorListener(new PlaceUpdateErrorListener(result, 2))
            .callApi(((Api) repository.api)
                .updatePlace(new UpdatePlaceRequest(SavedData.getProfileId(), placeId,
                    repository.getSignature(placeId), name, icon, latitude, longitude, radius)));
        return result;
    }

    /**
     * Returns the user repository's own LiveData, so observers see whatever that repository posts.
     */
    public MutableLiveData<Result<User>> getCurrentUser() {
        return ServiceLocator.getInstance().getUserRepository().getCurrentUser();
    }

    /**
     * Sends the file through the user repository's api, not the place one. The listeners put a
     * String result in the returned LiveData once the upload ends.
     */
    public MutableLiveData<Result<String>> uploadFile(File file) {
        ApiRepository repository = ServiceLocator.getInstance().getUserRepository();
        MutableLiveData<Result<String>> result = new MutableLiveData<>();
        new CallHandler<>().addOnSuccessListener(new FileUploadedListener(result, 3))
            .addOnErrorListener(new FileUploadErrorListener(result, 3))
            .callApi(((Api) repository.api).uploadFile(file));
        return result;
    }

    /**
     * Unlike the calls above, this LiveData is created and filled by the place repository itself.
     */
    public MutableLiveData<Result> addUserToPlace(final String profileId, final String placeId) {
        return ServiceLocator.getInstance().getPlaceRepository().addUserToPlace(profileId, placeId);
    }
}
