/*
 * Starts the network calls for the conversation list and for deleting a conversation. Each returns
 * a new LiveData that the call's listeners fill when it finishes.
 */
package find.my.cellphone.presentation.ui.notifications;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import find.my.cellphone.data.api.Api;
import find.my.cellphone.data.api.CallHandler;
import find.my.cellphone.data.preferences.SavedData;
import find.my.cellphone.presentation.ui._base.BaseViewModel;

import java.util.List;

import result.DialogsErrorListener;
import result.DialogsLoadingListener;
import result.DialogsSuccessListener;
import result.RemoveErrorListener;
import result.RemoveSuccessListener;
import app.callbacks2.Result;

import repository.ApiRepository;

import provider.RepositoryProvider;

import chat.DialogItem;

public class NotificationsViewModel extends BaseViewModel {
    public NotificationsViewModel(Application application) {
        super(application);
    }

    public MutableLiveData<Result<List<DialogItem>>> getDialogs() {
        RepositoryProvider.getInstance();
        ApiRepository repository = RepositoryProvider.getApiRepository();
        MutableLiveData<Result<List<DialogItem>>> liveData = new MutableLiveData<>();
        // Unlike the other calls, this one also has a loading listener; the list is fetched for
        // the saved profile with that profile's token.
        new CallHandler<>().addOnSuccessListener(new DialogsSuccessListener(liveData, 4))
                .addOnLoadingListener(new DialogsLoadingListener(liveData, 4))
                .addOnErrorListener(new DialogsErrorListener(liveData, 4))
                .callApi(((Api) repository.api).getDialogs(SavedData.getProfileId(),
                        repository.getToken(SavedData.getProfileId())));
        return liveData;
    }

    /**
     * profileId is the other user in the conversation; the saved profile id is sent as the first
     * argument along with its token.
     */
    public MutableLiveData<Result> removeDialog(String profileId) {
        RepositoryProvider.getInstance();
        ApiRepository repository = RepositoryProvider.getApiRepository();
        MutableLiveData<Result> liveData = new MutableLiveData<>();
        // Success and error listeners here get different numbers, 3 and 4, while the other calls
        // pass 4 to both.
        new CallHandler<>().addOnSuccessListener(new RemoveSuccessListener(liveData, 3))
                .addOnErrorListener(new RemoveErrorListener(liveData, 4))
                .callApi(((Api) repository.api).removeDialog(SavedData.getProfileId(), profileId,
                        repository.getToken(SavedData.getProfileId())));
        return liveData;
    }
}
