/*
 * Each method returns a MutableLiveData of Result for the account settings screen. Current-user
 * load, user update and photo upload hand the work straight to the user repository from
 * SignalAdapter. Password update and account removal instead build their own LiveData and fill it
 * from a CallHandler API call, whose request pairs an id with repository.sign of that id. In both,
 * a failed call sets status 4 with the error as the Result's third field.
 */
package find.my.cellphone.presentation.ui.profile_account_settings;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import find.my.cellphone.data.api.Api;
import find.my.cellphone.data.api.CallHandler;
import find.my.cellphone.data.api.requests.UpdateUserRequest;
import find.my.cellphone.data.preferences.SavedData;
import find.my.cellphone.presentation.ui._base.BaseViewModel;

import java.io.File;

import app.callbacks2.ProfileCallback;
import app.media.SignalAdapter;

import repository.ApiRepository;

import app.callbacks2.Result;

import model.User;

public class ProfileAccountSettingsViewModel extends BaseViewModel {
    public ProfileAccountSettingsViewModel(@NonNull Application application) {
        super(application);
    }

    @NonNull
    public MutableLiveData<Result<User>> getCurrentUser() {
        return SignalAdapter.getInstance()
                .getUserRepository()
                .getCurrentUser();
    }

    @NonNull
    public MutableLiveData<Result> updateCurrentUser(@NonNull User user) {
        return SignalAdapter.getInstance()
                .getUserRepository()
                .updateUser(user);
    }

    @NonNull
    public MutableLiveData<Result> uploadFile(@NonNull User user, @NonNull File file) {
        return SignalAdapter.getInstance()
                .getUserRepository()
                .uploadFile(user, file);
    }

    @NonNull
    public MutableLiveData<Result> updatePassword(@NonNull User user, @NonNull String password) {
        ApiRepository repository = SignalAdapter.getInstance().getUserRepository();
        // The LiveData is returned before the call finishes, and observers see a value only when a
        // success or error listener sets it.
        MutableLiveData<Result> liveData = new MutableLiveData<>();
        String id = user.id;
        // The request carries the user's id, the repository's signature of that id and the new
        // password.
        UpdateUserRequest request = new UpdateUserRequest(id, repository.sign(id), password);
        new CallHandler<>()
                .addOnSuccessListener(response -> liveData.setValue(new Result(2, null, null)))
                .addOnErrorListener(error -> liveData.setValue(new Result(4, null, error)))
                .callApi(((Api) repository.api).updateUser(request));
        return liveData;
    }

    @NonNull
    public MutableLiveData<Result> removeAccount() {
        // Removal takes its id from SavedData.getProfileId rather than from a User argument, and
        // that id is both passed and signed.
        ApiRepository repository = SignalAdapter.getInstance().getUserRepository();
        MutableLiveData<Result> liveData = new MutableLiveData<>();
        new CallHandler<>()
                .addOnSuccessListener(new ProfileCallback(liveData, 3))
                .addOnErrorListener(error -> liveData.setValue(new Result(4, null, error)))
                .callApi(((Api) repository.api).removeAccount(SavedData.getProfileId(), repository.sign(SavedData.getProfileId())));
        return liveData;
    }
}
