/*
 * Fetches a user's favourite locations for a period and delivers them through a new
 * MutableLiveData on each call. The request is sent with the saved profile id and that profile's
 * token from the repository, and both the success and error callbacks post into the same LiveData.
 */
package find.my.cellphone.presentation.ui.location_statistics;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import app.callbacks2.DialogListCallback;
import app.callbacks2.Result;
import app.callbacks2.FavoriteLocationsCallback;
import app.media.SignalAdapter;

import find.my.cellphone.data.api.Api;
import find.my.cellphone.data.api.CallHandler;
import find.my.cellphone.data.preferences.SavedData;
import find.my.cellphone.presentation.ui._base.BaseViewModel;

import java.util.List;

import repository.ApiRepository;

import app.statistics.Centroid;

public class LocationStatisticsViewModel extends BaseViewModel {
    public LocationStatisticsViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * A new LiveData is created on each call, so callers must drop their observers on earlier
     * ones, as the fragment does when its tab changes. The period is the selected tab position.
     */
    public MutableLiveData<Result<List<Centroid>>> getFavoriteLocations(String userId, int period) {
        ApiRepository repository = SignalAdapter.getInstance().getApiRepository();
        MutableLiveData<Result<List<Centroid>>> liveData = new MutableLiveData<>();
        new CallHandler<>()
                .addOnSuccessListener(new FavoriteLocationsCallback(liveData, 3))
                .addOnErrorListener(new DialogListCallback(liveData, 3))
                .callApi(((Api) repository.api).getFavoriteLocations(SavedData.getProfileId(),
                        repository.getToken(SavedData.getProfileId()), userId, period));
        return liveData;
    }
}
