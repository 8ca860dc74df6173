/*
 * Connects the sign-up screen to data sources reached through SignalAdapter.getInstance(): the
 * friend and user repositories for invites, the current user and photo upload, and the
 * notification API repository for registration. Every method returns MutableLiveData. The two
 * register methods create it, start the request through CallHandler, and return it before any
 * result arrives. A SessionCallback handles success, and errors are set as Result.error.
 */
package find.my.cellphone.presentation.ui.sign_up_user_info;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import find.my.cellphone.data.api.Api;
import find.my.cellphone.data.api.CallHandler;
import find.my.cellphone.data.api.requests.AuthRegisterRequest;
import find.my.cellphone.presentation.ui._base.BaseViewModel;

import app.media.SignalAdapter;

import java.io.File;

import model.User;

import repository.ApiRepository;

import app.callbacks2.Result;
import app.callbacks2.SessionCallback;

public class SignUpUserInfoViewModel extends BaseViewModel {

    public SignUpUserInfoViewModel(Application application) {
        super(application);
    }

    public MutableLiveData<Result<User>> addInviter(String inviter) {
        return SignalAdapter.getInstance().getFriendRepository().addInviter(inviter);
    }

    public MutableLiveData<Result<User>> getCurrentUser() {
        return SignalAdapter.getInstance().getUserRepository().getCurrentUser();
    }

    public MutableLiveData<Result> registerByPhoneNumber(String name, String phoneNumber, String password) {
        ApiRepository repository = SignalAdapter.getInstance().getNotificationApi();
        MutableLiveData<Result> liveData = new MutableLiveData<>();
        // The error listener uses setValue, the main-thread setter of LiveData. The
        // SessionCallback receives the same liveData with the argument 0.
        new CallHandler<>()
                .addOnSuccessListener(new SessionCallback(liveData, 0))
                .addOnErrorListener(error -> liveData.setValue(Result.error(error)))
                .callApi(((Api) repository.api).register(
                        AuthRegisterRequest.registerByPhone(
                                name,
                                phoneNumber,
                                password,
                                repository.hash("noemail" + password)
                        )
                ));
        return liveData;
    }

    public MutableLiveData<Result> registerByEmail(String name, String email, String password) {
        ApiRepository repository = SignalAdapter.getInstance().getNotificationApi();
        MutableLiveData<Result> liveData = new MutableLiveData<>();
        new CallHandler<>()
                .addOnSuccessListener(new SessionCallback(liveData, 0))
                .addOnErrorListener(error -> liveData.setValue(Result.error(error)))
                .callApi(((Api) repository.api).register(
                        AuthRegisterRequest.registerByEmail(
                                name,
                                email,
                                password,
                                repository.hash(email + password)
                        )
                ));
        return liveData;
    }

    public MutableLiveData<Result> uploadFile(User user, File photo) {
        // The fragment calls this only after getCurrentUser returned status 2, passing the User it
        // delivered.
        return SignalAdapter.getInstance().getUserRepository().uploadFile(user, photo);
    }
}
