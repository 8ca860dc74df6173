/*
 * Gives the search screen access to user and API repositories taken from the SignalAdapter
 * singleton. Most methods just return the repository's LiveData. The two search methods build
 * their own LiveData and start an Api.searchUser call through a CallHandler. Each such request
 * carries the saved profile id, the token the repository has for that id, and the query. The
 * LiveData is returned at once and filled later by the success or error forwarder.
 */
package find.my.cellphone.presentation.ui.search_user;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import find.my.cellphone.data.api.Api;
import find.my.cellphone.data.api.CallHandler;
import find.my.cellphone.data.api.requests.SearchUserRequest;
import find.my.cellphone.data.preferences.SavedData;
import find.my.cellphone.presentation.ui._base.BaseViewModel;

import java.util.List;

import app.callbacks2.AlertResultForwarder;
import app.callbacks2.ErrorLoadingForwarder;
import app.callbacks2.LocationHistoryForwarder;
import app.callbacks2.Result;
import callbacks.SearchErrorForwarder;

import repository.ApiRepository;

import app.media.SignalAdapter;

import model.User;

public class SearchUserViewModel extends BaseViewModel {
    public SearchUserViewModel(Application application) {
        super(application);
    }

    public MutableLiveData<Result> addFriend(User user) {
        return SignalAdapter.getInstance().getApiRepository().addFriend(user);
    }

    public MutableLiveData<Result<User>> getCurrentUser() {
        return SignalAdapter.getInstance().getUserRepository().getCurrentUser();
    }

    public MutableLiveData<Result<String>> getLocationByEmail(String email) {
        // The same email is passed as both arguments; the phone variant below does the same.
        return SignalAdapter.getInstance().getUserRepository().getLocationByEmail(email, email);
    }

    public MutableLiveData<Result<String>> getLocationByPhoneNumber(String phoneNumber) {
        return SignalAdapter.getInstance().getUserRepository().getLocationByPhoneNumber(phoneNumber, phoneNumber);
    }

    /**
     * The saved profile id must be non-null, since equals is called on it. A null profileId
     * argument gives false.
     */
    public boolean isItCurrentUser(String profileId) {
        SignalAdapter.getInstance().getUserRepository();
        return SavedData.getProfileId().equals(profileId);
    }

    public MutableLiveData<Result<String>> inviteUserByEmail(String email) {
        return SignalAdapter.getInstance().getApiRepository().inviteUserByEmail(email, email);
    }

    public MutableLiveData<Result<String>> inviteUserByPhoneNumber(String phoneNumber) {
        return SignalAdapter.getInstance().getApiRepository().inviteUserByPhoneNumber(phoneNumber, phoneNumber);
    }

    /**
     * Returns a new LiveData on each call, so every search has its own observer. The search
     * request is sent before the method returns.
     */
    public MutableLiveData<Result<List<User>>> searchUserByPhoneNumber(String phoneNumber) {
        ApiRepository repository = SignalAdapter.getInstance().getApiRepository();
        MutableLiveData<Result<List<User>>> liveData = new MutableLiveData<>();
        // Phone searches report through LocationHistoryForwarder on success and
        // SearchErrorForwarder on error, both given the value 4.
        new CallHandler<>().addOnSuccessListener(new LocationHistoryForwarder(liveData, 4))
                .addOnErrorListener(new SearchErrorForwarder(liveData, 4))
                .callApi(((Api) repository.api)
                .searchUser(SearchUserRequest.searchByPhoneNumber(SavedData.getProfileId(),
                repository.getProfileToken(SavedData.getProfileId()), phoneNumber)));
        return liveData;
    }

    public MutableLiveData<Result<List<User>>> searchUserByEmail(String email) {
        ApiRepository repository = SignalAdapter.getInstance().getApiRepository();
        MutableLiveData<Result<List<User>>> liveData = new MutableLiveData<>();
        // Email searches use a different pair of forwarders, AlertResultForwarder and
        // ErrorLoadingForwarder, but build the request the same way.
        new CallHandler<>().addOnSuccessListener(new AlertResultForwarder(liveData, 4))
                .addOnErrorListener(new ErrorLoadingForwarder(liveData, 4))
                .callApi(((Api) repository.api)
                .searchUser(SearchUserRequest.searchByEmail(SavedData.getProfileId(),
                repository.getProfileToken(SavedData.getProfileId()), email)));
        return liveData;
    }
}
