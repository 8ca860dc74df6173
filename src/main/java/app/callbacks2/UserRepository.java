/*
 * Sends user-profile requests to the backend API. Each method creates its own MutableLiveData,
 * attaches listeners to a new CallHandler, starts the request and returns the LiveData, so results
 * arrive on it later. Requests are signed through the inherited sign(), usually over the saved
 * profile id, but updateUser2 signs the edited user's id. uploadPhoto leads into updateUser2
 * through FileUploadCallback, which saves the returned picture URL. The final methods are aliases
 * that only delegate.
 */
package app.callbacks2;

import android.location.Location;

import androidx.lifecycle.MutableLiveData;

import find.my.cellphone.data.api.Api;
import find.my.cellphone.data.api.CallHandler;
import find.my.cellphone.data.api.requests.UpdateUserRequest;
import find.my.cellphone.data.preferences.SavedData;

import java.io.File;

import utils.ClientInfo;
import app.config.AppConfig;
import model.User;
import repository.ApiRepository;
import app.user.UserUpdateListener;

public final class UserRepository
  extends ApiRepository
{
  public static UserRepository instance;
  
  public UserRepository(String sign)
  {
    super(sign);
  }
  
  public final MutableLiveData getUserProfile()
  {
    // The saved profile id is both the caller and the user requested, so this loads the current
    // user's own profile.
    MutableLiveData<Result<User>> liveData = new MutableLiveData<>();
    new CallHandler().addOnSuccessListener(new ProfileResultForwarder(liveData, 2))
        .addOnLoadingListener(new LoadingSuccessForwarder(liveData, 3))
        .addOnErrorListener(new ListResultCallback(liveData, 3))
        .callApi(((Api) api).getUser(SavedData.getProfileId(), sign(SavedData.getProfileId()),
            SavedData.getProfileId(), "Twin2.3.7", AppConfig.INSTANCE.platform));
    return liveData;
  }
  
  public final MutableLiveData updateFirebaseToken()
  {
    final MutableLiveData<Result> liveData = new MutableLiveData<>();
    // With no stored token the call is skipped and Result.empty() is posted at once, before the
    // method returns; observers attached later still receive it, because LiveData keeps its latest
    // value.
    if ((SavedData.getFCMToken() == null) || (SavedData.getFCMToken().isEmpty()))
    {
      liveData.setValue(Result.empty());
      return liveData;
    }
    new CallHandler().addOnSuccessListener(new ResponseForwarder(liveData, 3))
        .addOnErrorListener(new ResponseCallback(liveData, 3))
        .callApi(((Api) api).updateFirebaseToken(SavedData.getProfileId(), sign(SavedData.getProfileId()),
            SavedData.getFCMToken(), "Twin2.3.7"));
    return liveData;
  }
  
  public final MutableLiveData updateUser2(User user)
  {
    final MutableLiveData<Result> liveData = new MutableLiveData<>();
    String userId = user.id;
    // The name, description and picture URL are sent as they stand on the user object.
    UpdateUserRequest request = new UpdateUserRequest(userId, sign(userId), user.name, user.description, user.picUrl);
    new CallHandler().addOnSuccessListener(new UserUpdateListener(user, liveData))
        .addOnErrorListener(new LocationHistoryForwarder(liveData, 3))
        .callApi(((Api) api).updateUser(request));
    return liveData;
  }
  
  public final MutableLiveData getLocationByName(String name, String value)
  {
    MutableLiveData<Result<String>> liveData = new MutableLiveData<>();
    String locale = ClientInfo.getLocale();
    // Kind 0 of InviteCallback posts Result.success(argument), so a successful lookup posts the
    // locale passed here.
    new CallHandler().addOnSuccessListener(new InviteCallback(0, liveData, locale))
        .addOnErrorListener(new ErrorResultForwarder(liveData, 2))
        .callApi(((Api) api).getLocationByName(SavedData.getProfileId(), name, locale,
            sign(SavedData.getProfileId()), value, null));
    return liveData;
  }
  
  public final MutableLiveData getLocationByNameSecondary(String name, String value)
  {
    MutableLiveData<Result<String>> liveData = new MutableLiveData<>();
    String locale = ClientInfo.getLocale();
    // The only difference from getLocationByName is that value goes in the last parameter slot,
    // with null in the slot before it.
    new CallHandler().addOnSuccessListener(new LocationNameCallback(1, liveData, locale))
        .addOnErrorListener(new ErrorResultForwarder(liveData, 3))
        .callApi(((Api) api).getLocationByName(SavedData.getProfileId(), name, locale,
            sign(SavedData.getProfileId()), null, value));
    return liveData;
  }
  
  public final void updateCoordinates(Location location)
  {
    MutableLiveData liveData = new MutableLiveData<>();
    // The location is saved locally before the request, so it is stored even if sending fails.
    SavedData.setLastPosition(location);
    SavedData.setLastLocationTime(location.getTime());
    // Time is sent in whole seconds and speed is rounded: a fix at 12,345 ms with speed 3.6 sends
    // "12" and 4. The battery level is read from ClientInfo at call time.
    new CallHandler().addOnSuccessListener(new SuccessResultForwarder(liveData, 3))
        .addOnErrorListener(new ErrorResultForwarder(liveData, 3))
        .callApi(((Api) api).updateCoordinates(SavedData.getProfileId(), sign(SavedData.getProfileId()),
            String.valueOf(location.getLatitude()), String.valueOf(location.getLongitude()),
            SavedData.getDeviceId(), String.valueOf(location.getTime() / 1000L),
            String.valueOf(ClientInfo.getBatteryLevel()),
            Math.round(location.getSpeed()), location.getAccuracy(), 2));
  }
  
  public final MutableLiveData uploadPhoto(User user, File file)
  {
    MutableLiveData<Result> liveData = new MutableLiveData<>();
    // On success FileUploadCallback checks the returned URL and saves it through updateUser2; an
    // upload failure posts Result.error(message) through ListCallback kind 3.
    new CallHandler().addOnSuccessListener(new FileUploadCallback(this, user, liveData))
        .addOnErrorListener(new ListCallback(liveData, 3))
        .callApi(((Api) api).uploadFile(file));
    return liveData;
  }
  
  public final MutableLiveData getCurrentUser() { return getUserProfile(); }
  
  public final MutableLiveData updateUser(User user) { return updateUser2(user); }
  
  public final MutableLiveData uploadFile(User user, File file) { return uploadPhoto(user, file); }
  
  public final MutableLiveData getLocationByEmail(String name, String value) { return getLocationByName(name, value); }
  
  public final MutableLiveData getLocationByPhoneNumber(String name, String value) { return getLocationByNameSecondary(name, value); }
}
