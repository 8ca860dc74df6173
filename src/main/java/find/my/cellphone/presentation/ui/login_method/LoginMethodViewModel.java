/*
 * Sends Apple or Google sign-in details to the backend and reports the outcome through a fresh
 * MutableLiveData for each call. Each method saves the display name through SavedData, builds a
 * request with AppConfig's app and device ids and a hashed value, and passes the API call to a
 * CallHandler. That handler's success, loading and error listeners all write into the same
 * LiveData, which the fragment observes.
 */
package find.my.cellphone.presentation.ui.login_method;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import find.my.cellphone.data.api.Api;
import find.my.cellphone.data.api.CallHandler;
import find.my.cellphone.data.api.requests.AuthWithAppleRequest;
import find.my.cellphone.data.api.requests.AuthWithGoogleRequest;
import find.my.cellphone.data.preferences.SavedData;
import find.my.cellphone.presentation.ui._base.BaseViewModel;

import app.callbacks2.AlertResultForwarder;
import app.callbacks2.AuthCallback;
import callbacks2.AuthErrorCallback;
import app.callbacks2.ErrorLoadingForwarder;
import app.callbacks2.ErrorResultForwarder;
import app.callbacks2.LoadingErrorCallback2;
import app.callbacks2.Result;

import repository.ApiRepository;

import app.media.SignalAdapter;

import app.config.AppConfig;

public class LoginMethodViewModel extends BaseViewModel {

    public LoginMethodViewModel(Application application) {
        super(application);
    }


    public MutableLiveData<Result> authWithApple(String displayName, String userIdentifier, String email) {
        // The repository is fetched from the SignalAdapter singleton on every call, and its api
        // field is cast to Api.
        ApiRepository apiRepository = SignalAdapter.getInstance().getNotificationApi();
        // A new LiveData per call means observers of an earlier attempt never receive results of a
        // later one.
        MutableLiveData<Result> liveData = new MutableLiveData<>();
        // The name is stored before the request is sent, so it stays saved even if authentication
        // then fails.
        SavedData.setProfileName(displayName);
        // Besides the raw value, the request carries ApiRepository.hashValue(email), the app
        // id, the device id and a fixed client string.
        new CallHandler()
                .addOnSuccessListener(new AlertResultForwarder(liveData, 0))
                .addOnLoadingListener(new ErrorLoadingForwarder(liveData, 0))
                .addOnErrorListener(new ErrorResultForwarder(liveData, 0))
                .callApi(
                        ((Api) apiRepository.api).authWithApple(
                                AuthWithAppleRequest.auth(
                                        displayName,
                                        userIdentifier,
                                        email,
                                        AppConfig.instance.appId,
                                        "Twin2.3.7",
                                        AppConfig.instance.deviceId,
                                        ApiRepository.hashValue(email)
                                )
                        )
                );

        // Returned before the call finishes. Values arrive later through the listeners.
        return liveData;
    }

    public MutableLiveData<Result> authWithGoogle(String displayName, String idToken) {
        ApiRepository apiRepository = SignalAdapter.getInstance().getNotificationApi();
        MutableLiveData<Result> liveData = new MutableLiveData<>();
        // Same order as the Apple path: the name is saved before the request is made.
        SavedData.setProfileName(displayName);
        // Here the hashed value is the id token, not an e-mail.
        new CallHandler()
                .addOnSuccessListener(new AuthCallback(liveData, 0))
                .addOnLoadingListener(new LoadingErrorCallback2(liveData, 0))
                .addOnErrorListener(new AuthErrorCallback(liveData, 0))
                .callApi(
                        ((Api) apiRepository.api).authWithGoogle(
                                AuthWithGoogleRequest.auth(
                                        displayName,
                                        idToken,
                                        AppConfig.instance.appId,
                                        "Twin2.3.7",
                                        AppConfig.instance.deviceId,
                                        ApiRepository.hashValue(idToken)
                                )
                        )
                );
        // Returned at once, to be filled by the callbacks when the call reports loading, success
        // or error.
        return liveData;
    }
}
