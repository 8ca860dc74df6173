/*
 * Backs the map screen with data. Some getters hand back LiveData straight from the place, user or
 * friend repositories reached through SignalAdapter. The others start a request themselves: they
 * build a fresh MutableLiveData, attach success, error and sometimes loading listeners from the
 * callbacks package to a new CallHandler, pass it the call built on the repository's Api, and
 * return the LiveData at once so the screen observes the outcome. Each such request carries the
 * saved profile id and a hash from ApiRepository.getHash. The welcome-dialog flag and the profile
 * name are read and written through SavedData.
 */
package find.my.cellphone.presentation.ui.map;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import callbacks.BatteryNotificationsErrorListener;
import callbacks.BatteryNotificationsSuccessListener;
import callbacks.DeviceLocationErrorListener;
import callbacks.DeviceLocationLoadingListener;
import callbacks.DeviceLocationSuccessListener;
import callbacks.DevicesErrorListener;
import callbacks.DevicesLoadingListener;
import callbacks.DevicesSuccessListener;
import callbacks.LocationErrorListener;
import callbacks.LocationLoadingListener;
import callbacks.LocationSuccessListener;
import callbacks.PrimaryDeviceErrorListener;
import callbacks.PrimaryDeviceLoadingListener;
import callbacks.PrimaryDeviceSuccessListener;
import app.callbacks2.Result;
import callbacks.TrackingStatusErrorListener;
import callbacks.TrackingStatusSuccessListener;
import callbacks.UserAlertErrorListener;
import callbacks.UserAlertSuccessListener;

import app.media.SignalAdapter;

import find.my.cellphone.data.api.Api;
import find.my.cellphone.data.api.CallHandler;
import find.my.cellphone.data.api.requests.SetPrimaryDeviceRequest;
import find.my.cellphone.data.api.requests.UpdateDeviceLocationRequest;
import find.my.cellphone.data.preferences.SavedData;
import find.my.cellphone.presentation.ui._base.BaseViewModel;

import java.util.ArrayList;
import java.util.List;

import repository.ApiRepository;

import alerts.UserAlert;

import devices.Device2;

import places.Place2;

import model.User;

/**
 * Holds no fields of its own. Each request method builds a new LiveData per call, so calling it
 * twice sends two requests, and the caller must observe the instance it got back.
 */
public class MapViewModel extends BaseViewModel {
    public MapViewModel(Application application) {
        super(application);
    }

    public MutableLiveData<Result<List<Place2>>> getPlaces() {
        return SignalAdapter.getPlaceRepository().getPlaces();
    }

    public MutableLiveData<Result<String>> getLocationByEmail(String email, String countryCode) {
        return SignalAdapter.getUserRepository().getLocationByEmail(email, countryCode);
    }

    public MutableLiveData<Result<String>> getLocationByPhoneNumber(String phoneNumber, String countryCode) {
        return SignalAdapter.getUserRepository().getLocationByPhoneNumber(phoneNumber, countryCode);
    }

    public MutableLiveData<Result<User>> getUser(String id) {
        return SignalAdapter.getFriendRepository().getUser(id);
    }

    public MutableLiveData<Result<UserAlert>> getUserAlert() {
        ApiRepository repository = SignalAdapter.getUserRepository();
        // Starts with no value, so observers see nothing until one of the listeners sets a result.
        // The hash here is derived from the profile id.
        MutableLiveData<Result<UserAlert>> liveData = new MutableLiveData<>();
        new CallHandler<>().addOnSuccessListener(new UserAlertSuccessListener(liveData, 3))
                .addOnErrorListener(new UserAlertErrorListener(liveData, 3))
                .callApi(((Api) repository.api).getUserAlert(SavedData.getProfileId(),
                        repository.getHash(SavedData.getProfileId())));
        return liveData;
    }

    public MutableLiveData<Result<List<Device2>>> getDevices() {
        ApiRepository repository = SignalAdapter.getDeviceApi();
        MutableLiveData liveData = new MutableLiveData<>();
        // Seeded with a loading Result that holds an empty list, so an observer that attaches
        // before the reply can draw an empty, loading device list instead of nothing.
        liveData.setValue(Result.loading(new ArrayList<>()));
        // The integer given to each listener is passed on as it stands. The call is started here,
        // before the LiveData is returned.
        new CallHandler<>().addOnSuccessListener(new DevicesSuccessListener(liveData, 1))
                .addOnLoadingListener(new DevicesLoadingListener(liveData, 1))
                .addOnErrorListener(new DevicesErrorListener(liveData, 1))
                .callApi(((Api) repository.api).getDevices(SavedData.getProfileId(),
                        repository.getHash(SavedData.getProfileId())));
        return liveData;
    }

    public MutableLiveData<Result<User>> getLocation(String email) {
        ApiRepository repository = SignalAdapter.getUserRepository();
        MutableLiveData<Result<User>> liveData = new MutableLiveData<>();
        // Unlike the profile-keyed calls, the hash is computed from the email being looked up, and
        // Boolean.TRUE is sent as the third argument.
        new CallHandler<>().addOnSuccessListener(new LocationSuccessListener(liveData, 1))
                .addOnLoadingListener(new LocationLoadingListener(liveData, 2))
                .addOnErrorListener(new LocationErrorListener(liveData, 2))
                .callApi(((Api) repository.api).getLocation(email, SavedData.getProfileId(), Boolean.TRUE,
                        repository.getHash(email)));
        return liveData;
    }

    public MutableLiveData<Result> setPrimary(Device2 device) {
        ApiRepository repository = SignalAdapter.getDeviceApi();
        MutableLiveData<Result> liveData = new MutableLiveData<>();
        // Marked as loading with no data before the request goes out.
        liveData.setValue(Result.loading(null));
        // The hash is taken from the device id, and the request carries both the profile id and
        // that same device id.
        new CallHandler<>().addOnSuccessListener(new PrimaryDeviceSuccessListener(liveData, 1))
                .addOnLoadingListener(new PrimaryDeviceLoadingListener(liveData, 1))
                .addOnErrorListener(new PrimaryDeviceErrorListener(liveData, 1))
                .callApi(((Api) repository.api).setPrimary(new SetPrimaryDeviceRequest(
                        SavedData.getProfileId(), repository.getHash(device.id), device.id)));
        return liveData;
    }

    public MutableLiveData<Result> updateUserTrackingStatus(User user) {
        ApiRepository repository = SignalAdapter.getUserRepository();
        MutableLiveData<Result> liveData = new MutableLiveData<>();
        // trackingEnabled is unboxed with booleanValue, so it must not be null. true is sent as 1
        // and false as 0.
        new CallHandler<>().addOnSuccessListener(new TrackingStatusSuccessListener(liveData, 3))
                .addOnErrorListener(new TrackingStatusErrorListener(liveData, 3))
                .callApi(((Api) repository.api).updateUserTrackingStatus(SavedData.getProfileId(), user.id,
                        repository.getHash(SavedData.getProfileId()), user.trackingEnabled.booleanValue() ? 1 : 0));
        return liveData;
    }

    public MutableLiveData<Result> updateBatteryNotifications(User user) {
        ApiRepository repository = SignalAdapter.getUserRepository();
        MutableLiveData<Result> liveData = new MutableLiveData<>();
        // lowBatteryNotification is sent as it stands, with no 1/0 conversion like the tracking
        // flag above.
        new CallHandler<>().addOnSuccessListener(new BatteryNotificationsSuccessListener(liveData, 3))
                .addOnErrorListener(new BatteryNotificationsErrorListener(liveData, 2))
                .callApi(((Api) repository.api).setBatteryNotifications(SavedData.getProfileId(), user.id,
                        repository.getHash(SavedData.getProfileId()), user.lowBatteryNotification));
        return liveData;
    }

    /**
     * Despite the get prefix, this sends an update-device-location request. It carries the profile
     * id, a hash of the email, the email, and the device id saved on this phone.
     */
    public MutableLiveData<Result> getDeviceLocation(String email) {
        ApiRepository repository = SignalAdapter.getDeviceApi();
        MutableLiveData<Result> liveData = new MutableLiveData<>();
        new CallHandler<>().addOnSuccessListener(new DeviceLocationSuccessListener(liveData, 1))
                .addOnLoadingListener(new DeviceLocationLoadingListener(liveData, 1))
                .addOnErrorListener(new DeviceLocationErrorListener(liveData, 2))
                .callApi(((Api) repository.api).updateDeviceLocation(new UpdateDeviceLocationRequest(
                        SavedData.getProfileId(), repository.getHash(email), email, SavedData.getDeviceId())));
        return liveData;
    }


    /**
     * The flag lives in SavedData rather than in this ViewModel, so a new ViewModel sees the value
     * that an earlier one set.
     */
    public boolean isWelcomeDialogWasShown() {
        return SavedData.isWelcomeDialogWasShown();
    }

    public void setWelcomeDialogWasShown(boolean wasShown) {
        SavedData.setWelcomeDialogWasShown(wasShown);
    }


    /**
     * Returns the profile name held in SavedData, not one fetched from the server.
     */
    public String getName() {
        return SavedData.getProfileName();
    }

    public MutableLiveData<Result<List<User>>> getFriends() {
        return SignalAdapter.getFriendRepository().getFriends();
    }
}
