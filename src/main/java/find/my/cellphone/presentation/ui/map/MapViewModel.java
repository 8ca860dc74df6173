package find.my.cellphone.presentation.ui.map;

import android.app.Application;

import androidx.lifecycle.t_2;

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
import callbacks.Result;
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

import users.User;

/**
 * Each request method builds a new result holder per call, so every caller gets its own request
 * and its own updates. Nothing is cached or shared between calls.
 */
public class MapViewModel extends BaseViewModel {
    public MapViewModel(Application application) {
        super(application);
    }

    public t_2<Result<List<Place2>>> getPlaces() {
        return SignalAdapter.getSignedSession().getPlaces();
    }

    public t_2<Result<String>> getLocationByEmail(String email, String countryCode) {
        return SignalAdapter.getSignedEvent().getLocationByEmail(email, countryCode);
    }

    public t_2<Result<String>> getLocationByPhoneNumber(String phoneNumber, String countryCode) {
        return SignalAdapter.getSignedEvent().getLocationByPhoneNumber(phoneNumber, countryCode);
    }

    public t_2<Result<User>> getUser(String id) {
        return SignalAdapter.getSignedToken().getUser(id);
    }

    /**
     * No loading result is posted before the request, so observers see nothing until the success
     * or error listener answers. The hash is taken over the profile id.
     */
    public t_2<Result<UserAlert>> getUserAlert() {
        ApiRepository repository = SignalAdapter.getSignedEvent();
        t_2<Result<UserAlert>> liveData = new t_2<>();
        new CallHandler<>().addOnSuccessListener(new UserAlertSuccessListener(liveData, 3))
                .addOnErrorListener(new UserAlertErrorListener(liveData, 3))
                .callApi(((Api) repository.api).getUserAlert(SavedData.getProfileId(),
                        repository.getHash(SavedData.getProfileId())));
        return liveData;
    }

    public t_2<Result<List<Device2>>> getDevices() {
        ApiRepository repository = SignalAdapter.getSignedConfig();
        t_2 liveData = new t_2<>();
        // Loading carries an empty list here, not null, so the list is never missing while the
        // request runs. setPrimary below uses null.
        liveData.j(Result.loading(new ArrayList<>()));
        new CallHandler<>().addOnSuccessListener(new DevicesSuccessListener(liveData, 1))
                .addOnLoadingListener(new DevicesLoadingListener(liveData, 1))
                .addOnErrorListener(new DevicesErrorListener(liveData, 1))
                .callApi(((Api) repository.api).getDevices(SavedData.getProfileId(),
                        repository.getHash(SavedData.getProfileId())));
        return liveData;
    }

    public t_2<Result<User>> getLocation(String email) {
        ApiRepository repository = SignalAdapter.getSignedEvent();
        t_2<Result<User>> liveData = new t_2<>();
        new CallHandler<>().addOnSuccessListener(new LocationSuccessListener(liveData, 1))
                .addOnLoadingListener(new LocationLoadingListener(liveData, 2))
                .addOnErrorListener(new LocationErrorListener(liveData, 2))
                .callApi(((Api) repository.api).getLocation(email, SavedData.getProfileId(), Boolean.TRUE,
                        repository.getHash(email)));
        return liveData;
    }

    /**
     * device must be non-null. Its id is sent both hashed and in plain form in the same request.
     */
    public t_2<Result> setPrimary(Device2 device) {
        ApiRepository repository = SignalAdapter.getSignedConfig();
        t_2<Result> liveData = new t_2<>();
        liveData.j(Result.loading(null));
        new CallHandler<>().addOnSuccessListener(new PrimaryDeviceSuccessListener(liveData, 1))
                .addOnLoadingListener(new PrimaryDeviceLoadingListener(liveData, 1))
                .addOnErrorListener(new PrimaryDeviceErrorListener(liveData, 1))
                .callApi(((Api) repository.api).setPrimary(new SetPrimaryDeviceRequest(
                        SavedData.getProfileId(), repository.getHash(device.id), device.id)));
        return liveData;
    }

    public t_2<Result> updateUserTrackingStatus(User user) {
        ApiRepository repository = SignalAdapter.getSignedEvent();
        t_2<Result> liveData = new t_2<>();
        // trackingEnabled is unboxed, so a null value throws NullPointerException before any
        // request is made. The server receives 1 for true and 0 for false.
        new CallHandler<>().addOnSuccessListener(new TrackingStatusSuccessListener(liveData, 3))
                .addOnErrorListener(new TrackingStatusErrorListener(liveData, 3))
                .callApi(((Api) repository.api).updateUserTrackingStatus(SavedData.getProfileId(), user.id,
                        repository.getHash(SavedData.getProfileId()), user.trackingEnabled.booleanValue() ? 1 : 0));
        return liveData;
    }

    public t_2<Result> updateBatteryNotifications(User user) {
        ApiRepository repository = SignalAdapter.getSignedEvent();
        t_2<Result> liveData = new t_2<>();
        // batteryNotifications is passed through as it is, with no conversion.
        new CallHandler<>().addOnSuccessListener(new BatteryNotificationsSuccessListener(liveData, 3))
                .addOnErrorListener(new BatteryNotificationsErrorListener(liveData, 2))
                .callApi(((Api) repository.api).setBatteryNotifications(SavedData.getProfileId(), user.id,
                        repository.getHash(SavedData.getProfileId()), user.batteryNotifications));
        return liveData;
    }

    /**
     * This sends an update request carrying the email and this device's stored id. The hash is
     * taken over the email, not the profile id.
     */
    public t_2<Result> getDeviceLocation(String email) {
        ApiRepository repository = SignalAdapter.getSignedConfig();
        t_2<Result> liveData = new t_2<>();
        new CallHandler<>().addOnSuccessListener(new DeviceLocationSuccessListener(liveData, 1))
                .addOnLoadingListener(new DeviceLocationLoadingListener(liveData, 1))
                .addOnErrorListener(new DeviceLocationErrorListener(liveData, 2))
                .callApi(((Api) repository.api).updateDeviceLocation(new UpdateDeviceLocationRequest(
                        SavedData.getProfileId(), repository.getHash(email), email, SavedData.getDeviceId())));
        return liveData;
    }


    /**
     * Kept in SavedData, so the flag outlives this view model.
     */
    public boolean isWelcomeDialogWasShown() {
        return SavedData.isWelcomeDialogWasShown();
    }

    public void setWelcomeDialogWasShown(boolean wasShown) {
        SavedData.setWelcomeDialogWasShown(wasShown);
    }


    public String getName() {
        return SavedData.getProfileName();
    }

    public t_2<Result<List<User>>> getFriends() {
        return SignalAdapter.getSignedToken().getFriends();
    }
}
