/*
 * Loads data for the conversation screen through the shared API repository, returning LiveData
 * that the fragment observes.
 */
package find.my.cellphone.presentation.ui.notification_details;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import find.my.cellphone.data.api.Api;
import find.my.cellphone.data.api.CallHandler;
import find.my.cellphone.data.preferences.SavedData;
import find.my.cellphone.presentation.ui._base.BaseViewModel;

import java.util.List;

import result.DetailsErrorListener;
import result.DetailsSuccessListener;
import app.callbacks2.Result;

import repository.ApiRepository;

import provider.RepositoryProvider;

import chat.Message;

import model.User;

public class NotificationDetailsViewModel extends BaseViewModel {

    public NotificationDetailsViewModel(Application application) {
        super(application);
    }

    public MutableLiveData<Result<User>> getUser(String profileId) {
        RepositoryProvider.getInstance();
        // Hands back the repository's own LiveData for that profile, unchanged.
        return RepositoryProvider.getApiRepository()
                .getUser(profileId);
    }

    public MutableLiveData<Result<List<Message>>> getDialogDetails(String userId) {
        RepositoryProvider.getInstance();
        ApiRepository repository = RepositoryProvider.getApiRepository();
        // A new LiveData per call, returned at once; the success or error listener fills it when
        // the call finishes, so each caller observes only its own request.
        MutableLiveData<Result<List<Message>>> liveData = new MutableLiveData<>();
        new CallHandler<>().addOnSuccessListener(new DetailsSuccessListener(liveData, 4))
                .addOnErrorListener(new DetailsErrorListener(liveData, 4))
                .callApi(((Api) repository.api).getDialogDetails(SavedData.getProfileId(), userId, "0",
                        repository.getToken(SavedData.getProfileId())));
        return liveData;
    }
}
