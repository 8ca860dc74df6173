/*
 * Fetches a device's location history for the history screen. Each call makes a new LiveData,
 * attaches success, loading and error forwarders to a CallHandler, and these feed Result updates
 * into that LiveData. It then starts the API request with the saved profile id, that profile's
 * auth token and the device id.
 */
package find.my.cellphone.presentation.ui.device_location_history;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import app.callbacks2.DialogListCallback;
import callbacks.LoadingForwarder;
import app.callbacks2.LocationHistoryForwarder;
import app.callbacks2.Result;

import find.my.cellphone.data.api.Api;
import find.my.cellphone.data.api.CallHandler;
import find.my.cellphone.data.preferences.SavedData;
import find.my.cellphone.presentation.ui._base.BaseViewModel;

import java.util.List;

import model.DeviceLocation;

import app.media.SignalAdapter;

import repository.ApiRepository;

public class DeviceLocationHistoryViewModel extends BaseViewModel {

  public DeviceLocationHistoryViewModel(@NonNull Application application) {
    super(application);
  }

  /**
   * Returns a fresh LiveData on every call, so calling again starts another request instead of
   * reusing an earlier result.
   */
  public MutableLiveData<Result<List<DeviceLocation>>> getDeviceLocationHistory(
      String deviceId) {
    SignalAdapter.getInstance();
    ApiRepository repository = SignalAdapter.getApiRepository();
    MutableLiveData<Result<List<DeviceLocation>>> liveData = new MutableLiveData<>();
    new CallHandler<>().addOnSuccessListener(new LocationHistoryForwarder(liveData, 2))
        .addOnLoadingListener(new LoadingForwarder(liveData, 2))
        .addOnErrorListener(new DialogListCallback(liveData, 2))
        .callApi(((Api) repository.api).getDeviceHistory(SavedData.getProfileId(), repository.getAuthToken(SavedData.getProfileId()), deviceId));
    return liveData;
  }
}
