/*
 * Supplies the launch screen with saved state and server calls. createDevice and transferUser
 * build their requests here and report through new live data. The other members read or write
 * SavedData, or delegate to repositories taken from SignalAdapter after calling
 * SignalAdapter.getInstance().
 */
package find.my.cellphone.presentation.ui.launch;

import android.app.Application;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import find.my.cellphone.data.api.Api;
import find.my.cellphone.data.api.CallHandler;
import find.my.cellphone.data.api.requests.CreateDeviceRequest;
import find.my.cellphone.data.preferences.SavedData;
import find.my.cellphone.presentation.ui._base.BaseViewModel;

import model.User;

import app.callbacks2.ValueForwarder;
import app.callbacks2.ErrorResultForwarder;
import callbacks.ErrorForwarder;
import app.callbacks2.LoadingResultForwarder;
import callbacks.LoadingForwarder;
import app.callbacks2.ResponseForwarder;
import app.callbacks2.Result;

import app.config.AppConfig;

import app.media.SignalAdapter;

import utils.ClientInfo;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import repository.ApiRepository;

public class LaunchViewModel extends BaseViewModel {
    public LaunchViewModel(Application application) {
        super(application);
    }

    public MutableLiveData<Result> createDevice() {
        SignalAdapter.getInstance();
        ApiRepository repository = SignalAdapter.getDeviceApi();
        MutableLiveData<Result> liveData = new MutableLiveData<>();
        // The live data holds a success result before any check, so an observer attached after
        // return sees it at once. For a new device, the forwarders below post the request's later
        // results to it.
        liveData.setValue(Result.success(null));
        if (SavedData.getDeviceId() != null) {
            liveData.setValue(Result.success(null));
        } else {
            // The new random id is saved before the request is sent. The next launch therefore
            // finds a stored id and skips registration, even if this request fails.
            String deviceId = UUID.randomUUID().toString();
            SavedData.setDeviceId(deviceId);
            CallHandler handler = new CallHandler<>().addOnSuccessListener(new ValueForwarder(deviceId, liveData))
                    .addOnLoadingListener(new LoadingResultForwarder(liveData, 1))
                    .addOnErrorListener(new ErrorResultForwarder(liveData, 1));
            Api api = (Api) repository.mApi;
            Log.d("generateDeviceSign", "part = " + deviceId);
            byte[] salt = "SIGN_SALT_PLACEHOLDER".getBytes(StandardCharsets.UTF_8);
            StringBuilder builder = new StringBuilder(deviceId);
            // The device sign is the hash of the device id followed by the salt
            String sign = ClientInfo.hash(builder.append(new String(salt, StandardCharsets.UTF_8)).toString());
            AppConfig config = AppConfig.instance;
            String model = config.model;
            String brand = config.brand;
            int sdkVersion = ClientInfo.getSdkVersion();
            String osVersion = config.osVersion;
            // The model string fills two request fields, and the client version is sent as the
            // fixed text "Twin2.3.7".
            handler.callApi(api.createDevice(
                    new CreateDeviceRequest(deviceId, sign, model, model, "Twin2.3.7", brand, sdkVersion, osVersion)));
        }
        return liveData;
    }

    public MutableLiveData<Result<User>> addInviter(String inviter) {
        SignalAdapter.getInstance();
        return SignalAdapter.getFriendRepository().addInviter(inviter);
    }

    public boolean isAuthorized() {
        SignalAdapter.getInstance();
        SignalAdapter.getNotificationApi();
        // A profile counts as authorized only when its id is saved and is not empty.
        return SavedData.getProfileId() != null && !SavedData.getProfileId().isEmpty();
    }

    public boolean isSignExist() {
        SignalAdapter.getInstance();
        SignalAdapter.getNotificationApi();
        return SavedData.isSignExist();
    }

    public boolean isLastPositionExist() {
        SignalAdapter.getInstance();
        SignalAdapter.getUserRepository();
        return SavedData.getLastPosition() != null;
    }

    public MutableLiveData<Result> transferUser() {
        SignalAdapter.getInstance();
        ApiRepository repository = SignalAdapter.getNotificationApi();
        MutableLiveData<Result> liveData = new MutableLiveData<>();
        // The transfer sends the saved profile id together with a sign that the repository derives
        // from that same id. The forwarders post its results into the returned live data.
        new CallHandler<>().addOnSuccessListener(new ResponseForwarder(liveData, 0))
                .addOnLoadingListener(new LoadingForwarder(liveData, 0))
                .addOnErrorListener(new ErrorForwarder(liveData, 0))
                .callApi(((Api) repository.mApi).transferUser(SavedData.getProfileId(),
                        repository.generateDeviceSign(SavedData.getProfileId())));
        return liveData;
    }

    public String getCurrentUserId() {
        SignalAdapter.getInstance();
        SignalAdapter.getUserRepository();
        return SavedData.getProfileId();
    }

    public MutableLiveData<Result<User>> getCurrentUser() {
        SignalAdapter.getInstance();
        return SignalAdapter.getUserRepository().getCurrentUser();
    }

    public void saveLastPosition(double lat, double lng) {
        SignalAdapter.getInstance();
        SignalAdapter.getUserRepository();
        // This stores the position that isLastPositionExist checks, so later launches skip
        // fetching the current user.
        SavedData.setLastPosition(lat, lng);
    }

    public MutableLiveData<Result> updateFirebaseToken() {
        SignalAdapter.getInstance();
        return SignalAdapter.getUserRepository().updateFirebaseToken();
    }

    public void saveName(String name) {
        SignalAdapter.getInstance();
        SignalAdapter.getUserRepository();
        SavedData.setProfileName(name);
    }
}
