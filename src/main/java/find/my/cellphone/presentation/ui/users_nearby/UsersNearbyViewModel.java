/*
 * Starts the two network calls behind the nearby-users screen and hands each outcome back as a
 * Result in a new MutableLiveData. Each request carries the saved profile id and a signature of
 * that id from the friend repository. CallHandler reports success, loading (for the list call
 * only) or error through listeners, and these set the LiveData value.
 */
package find.my.cellphone.presentation.ui.users_nearby;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import app.media.SignalAdapter;

import find.my.cellphone.data.api.Api;
import find.my.cellphone.data.api.CallHandler;
import find.my.cellphone.data.api.requests.AddRemoveFriendRequest;
import find.my.cellphone.data.preferences.SavedData;
import find.my.cellphone.presentation.ui._base.BaseViewModel;

import java.util.List;

import models.NearbyUser;

import repository.ApiRepository;

import app.callbacks2.Result;

public class UsersNearbyViewModel extends BaseViewModel {

	public UsersNearbyViewModel(@NonNull Application application) {
		super(application);
	}

	public MutableLiveData<Result<List<NearbyUser>>> getUsersNearby() {
		ApiRepository apiRepository = SignalAdapter.getInstance().getFriendRepository();

		MutableLiveData<Result<List<NearbyUser>>> result = new MutableLiveData<>();

		// The LiveData is returned before the call finishes; observers see each value as the
		// listeners set it.
		new CallHandler<List<NearbyUser>>()
				.addOnSuccessListener(data -> result.setValue(Result.success(data)))
				.addOnLoadingListener(() -> result.setValue(Result.loading()))
				.addOnErrorListener(errorMessage -> result.setValue(Result.error(errorMessage)))
				.callApi(((Api) apiRepository.api)
						.usersNearby(SavedData.getProfileId(),
								apiRepository.signRequest(SavedData.getProfileId())));

		return result;
	}

	public MutableLiveData<Result> addFriend(NearbyUser userNearby) {
		ApiRepository apiRepository = SignalAdapter.getInstance().getFriendRepository();

		MutableLiveData<Result> result = new MutableLiveData<>();

		new CallHandler<>()
				.addOnSuccessListener(data -> result.setValue(Result.success(data)))
				.addOnErrorListener(errorMessage -> result.setValue(Result.error(errorMessage)))
				.callApi(((Api) apiRepository.api)
						.addFriend(new AddRemoveFriendRequest(SavedData.getProfileId(),
								apiRepository.signRequest(SavedData.getProfileId()),
								userNearby.id.toString(),
								null)));

		return result;
	}
}
