/*
 * Supplies one user's location history as a LiveData of Result. getUserHistory makes a new
 * MutableLiveData for each call and attaches success, loading and error listeners that post to it
 * with a status number. It then starts the request with the saved profile id, that profile's auth
 * key and the target user id.
 */
package find.my.cellphone.presentation.ui.user_location_history;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import find.my.cellphone.data.api.Api;
import find.my.cellphone.data.api.CallHandler;
import find.my.cellphone.data.preferences.SavedData;
import find.my.cellphone.presentation.ui._base.BaseViewModel;

import java.util.List;

import locator.ServiceLocator;

import model.User;

import repository.ApiRepository;

import result.LiveDataErrorListener;
import result.LiveDataLoadingListener;
import result.LiveDataSuccessListener;
import app.callbacks2.Result;

public class UserLocationHistoryViewModel extends BaseViewModel {
    public UserLocationHistoryViewModel(Application application) {
        super(application);
    }

    /**
     * Each call starts its own request and returns its own LiveData, so a second call never reuses
     * an earlier result.
     */
    public MutableLiveData<Result<List<User>>> getUserHistory(String userId) {
        ServiceLocator.getInstance();
        ApiRepository repository = ServiceLocator.getApiRepository();
        MutableLiveData<Result<List<User>>> liveData = new MutableLiveData<>();
        new CallHandler<>().addOnSuccessListener(new LiveDataSuccessListener(liveData, 2))
                .addOnLoadingListener(new LiveDataLoadingListener(liveData, 3))
                .addOnErrorListener(new LiveDataErrorListener(liveData, 3))
                .callApi(((Api) repository.api).getUserHistory(SavedData.getProfileId(), repository.getAuthKey(SavedData.getProfileId()), userId));
        return liveData;
    }
}
