/*
 * Exposes the auth server calls as LiveData that the sign-in screen observes. Each method builds
 * its own MutableLiveData and a CallHandler whose loading, success and error listeners write
 * Result values into it, and then starts a signed API request. The view model keeps no fields, so
 * concurrent calls share nothing here. The caller gets the LiveData back at once, and the results
 * arrive later.
 */
package find.my.cellphone.presentation.ui.auth;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.callbacks2.ResponseCallback;
import app.callbacks2.Result;
import app.callbacks2.SessionCallback;

import app.media.SignalAdapter;

import find.my.cellphone.data.api.Api;
import find.my.cellphone.data.api.CallHandler;
import find.my.cellphone.data.api.requests.AuthRegisterRequest;
import find.my.cellphone.data.api.requests.CheckIsEmailExistRequest;
import find.my.cellphone.data.api.requests.CheckIsPhoneExistRequest;
import find.my.cellphone.presentation.ui._base.BaseViewModel;

import repository.ApiRepository;

public class AuthViewModel extends BaseViewModel {

    public AuthViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Emits a Boolean Result telling whether the number belongs to an account, with the number
     * itself as the signed value.
     */
    public LiveData<Result<Boolean>> checkIsPhoneExist(String phoneNumber) {
        SignalAdapter.getInstance();
        ApiRepository repository = SignalAdapter.getApiRepository();
        MutableLiveData<Result<Boolean>> liveData = new MutableLiveData<>();
        // Listeners are registered before callApi starts the request, so the loading value and the
        // final result both reach the returned LiveData.
        new CallHandler<>()
                .addOnSuccessListener(new ResponseCallback(liveData, 0))
                .addOnLoadingListener(() -> liveData.setValue(Result.loading()))
                .addOnErrorListener(error -> liveData.setValue(Result.error(error)))
                .callApi(((Api) repository.api).checkIsPhoneExist(CheckIsPhoneExistRequest.check(phoneNumber, repository.sign(phoneNumber))));
        return liveData;
    }

    public LiveData<Result<Boolean>> checkIsEmailExist(String email) {
        SignalAdapter.getInstance();
        ApiRepository repository = SignalAdapter.getApiRepository();
        MutableLiveData<Result<Boolean>> liveData = new MutableLiveData<>();
        // Same pattern as the phone check, with the email as both the request field and the signed
        // value.
        new CallHandler<>()
                .addOnSuccessListener(new ResponseCallback(liveData, 0))
                .addOnLoadingListener(() -> liveData.setValue(Result.loading()))
                .addOnErrorListener(error -> liveData.setValue(Result.error(error)))
                .callApi(((Api) repository.api).checkIsEmailExist(CheckIsEmailExistRequest.check(email, repository.sign(email))));
        return liveData;
    }

    public MutableLiveData<Result> authByEmail(String email, String password) {
        SignalAdapter.getInstance();
        ApiRepository repository = SignalAdapter.getApiRepository();
        MutableLiveData<Result> liveData = new MutableLiveData<>();
        new CallHandler<>()
                .addOnSuccessListener(new SessionCallback(liveData, 0))
                .addOnLoadingListener(() -> liveData.setValue(Result.loading()))
                .addOnErrorListener(error -> liveData.setValue(Result.error(error)))
                .callApi(((Api) repository.api).auth(AuthRegisterRequest.loginByEmail(email, password, repository.sign(email + password))));
        return liveData;
    }

    public MutableLiveData<Result> authByPhone(String phoneNumber, String password) {
        SignalAdapter.getInstance();
        ApiRepository repository = SignalAdapter.getApiRepository();
        MutableLiveData<Result> liveData = new MutableLiveData<>();
        // The signed value is the literal "noemail" followed by the password, and the phone number
        // is sent only as a request field.
        new CallHandler<>()
                .addOnSuccessListener(new SessionCallback(liveData, 0))
                .addOnLoadingListener(() -> liveData.setValue(Result.loading()))
                .addOnErrorListener(error -> liveData.setValue(Result.error(error)))
                .callApi(((Api) repository.api).auth(AuthRegisterRequest.loginByPhone(phoneNumber, password, repository.sign("noemail" + password))));
        return liveData;
    }

    /**
     * Delegates to the user repository and returns its LiveData unchanged.
     */
    public MutableLiveData<Result> updateFirebaseToken() {
        SignalAdapter.getInstance();
        return SignalAdapter.getUserRepository().updateFirebaseToken();
    }

    public MutableLiveData<Result> recoveryPasswordByEmail(String email) {
        SignalAdapter.getInstance();
        ApiRepository repository = SignalAdapter.getApiRepository();
        MutableLiveData<Result> liveData = new MutableLiveData<>();
        // Unlike the check and login calls, success wraps the raw response in Result.success. The
        // email is signed, and the phone argument is null.
        new CallHandler<>()
                .addOnSuccessListener(data -> liveData.setValue(Result.success(data)))
                .addOnLoadingListener(() -> liveData.setValue(Result.loading()))
                .addOnErrorListener(error -> liveData.setValue(Result.error(error)))
                .callApi(((Api) repository.api).recoveryPassword(email, repository.sign(email), null));
        return liveData;
    }

    public MutableLiveData<Result> recoveryPasswordByPhoneNumber(String phoneNumber) {
        SignalAdapter.getInstance();
        ApiRepository repository = SignalAdapter.getApiRepository();
        MutableLiveData<Result> liveData = new MutableLiveData<>();
        // The phone variant sends the literal "noemail" and its signature in the email slots, with
        // the number as the third argument.
        new CallHandler<>()
                .addOnSuccessListener(data -> liveData.setValue(Result.success(data)))
                .addOnLoadingListener(() -> liveData.setValue(Result.loading()))
                .addOnErrorListener(error -> liveData.setValue(Result.error(error)))
                .callApi(((Api) repository.api).recoveryPassword("noemail", repository.sign("noemail"), phoneNumber));
        return liveData;
    }

}
