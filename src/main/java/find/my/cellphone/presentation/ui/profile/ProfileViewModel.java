/*
 * Supplies the profile screen with the current user and performs logout through the user
 * repository taken from the SignalAdapter singleton.
 */
package find.my.cellphone.presentation.ui.profile;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import find.my.cellphone.data.api.Api;
import find.my.cellphone.data.api.CallHandler;
import find.my.cellphone.data.preferences.SavedData;
import find.my.cellphone.presentation.ui._base.BaseViewModel;

import callbacks.LogoutErrorCallback;
import callbacks.LogoutSuccessCallback;
import app.callbacks2.Result;

import repository.ApiRepository;

import app.media.SignalAdapter;

import model.User;

public class ProfileViewModel extends BaseViewModel {

    public ProfileViewModel(Application application) {
        super(application);
    }

    /**
     * Returns the repository's LiveData directly, without wrapping, so observers see whatever the
     * repository posts.
     */
    public MutableLiveData<Result<User>> getCurrentUser() {
        return SignalAdapter.getInstance().getUserRepository()
                .getCurrentUser();
    }

    /**
     * Sends the saved profile id, that profile's token from the repository and the saved device id
     * to the exit call. Only success and error listeners are attached, so no loading state is set
     * here.
     */
    public MutableLiveData<Result> logout() {
        ApiRepository repository = SignalAdapter.getInstance().getUserRepository();
        MutableLiveData<Result> liveData = new MutableLiveData<>();
        new CallHandler<>()
                .addOnSuccessListener(new LogoutSuccessCallback(liveData, 3))
                .addOnErrorListener(new LogoutErrorCallback(liveData, 2))
                .callApi(((Api) repository.api)
                        .exit(
                                SavedData.getProfileId(),
                                repository.getProfileToken(SavedData.getProfileId()),
                                SavedData.getDeviceId()
                        ));
        return liveData;
    }

}
