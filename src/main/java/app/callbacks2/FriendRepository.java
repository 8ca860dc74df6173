/*
 * Sends friend and invite requests to the backend API. Each method returns a new MutableLiveData
 * at once while a CallHandler runs the call, and the listeners post the outcome later. Most calls
 * send the saved profile id plus sign() of that id; getInviter instead signs the invite code
 * through the static createSign. The methods at the bottom are aliases that only delegate, so both
 * names share one behavior.
 */
package app.callbacks2;

import androidx.lifecycle.MutableLiveData;

import find.my.cellphone.data.api.Api;
import find.my.cellphone.data.api.CallHandler;
import find.my.cellphone.data.api.requests.AddRemoveFriendRequest;
import find.my.cellphone.data.api.requests.NewInviteRequest;
import find.my.cellphone.data.preferences.SavedData;

import java.util.List;
import java.util.UUID;

import app.config.AppConfig;
import model.User;
import repository.ApiRepository;

public final class FriendRepository
  extends ApiRepository
{
  /**
   * Static holder for a shared instance; nothing in this class assigns it.
   */
  public static FriendRepository instance;
  
  public FriendRepository(String sign)
  {
    super(sign);
  }
  
  public final MutableLiveData addFriend2(User user)
  {
    // A fresh LiveData per call, so observers of one request never see another request's results.
    final MutableLiveData<Result> liveData = new MutableLiveData<>();
    // The request carries the friend's id and, only when user.isInvited() is true, its inviteId;
    // otherwise that field is null.
    new CallHandler().addOnSuccessListener(new FriendAddCallback(liveData, 2))
        .addOnErrorListener(new ErrorResultForwarder(liveData, 4))
        .callApi(((Api) api).addFriend(new AddRemoveFriendRequest(SavedData.getProfileId(),
            sign(SavedData.getProfileId()), user.id, user.isInvited() ? user.inviteId : null)));
    return liveData;
  }
  
  public final MutableLiveData getFriends()
  {
    MutableLiveData<Result<List<User>>> liveData = new MutableLiveData<>();
    // Success, loading and error are each wired to a separate listener, and all of them post to
    // this one LiveData.
    new CallHandler().addOnSuccessListener(new ListResultCallback(liveData, 4))
        .addOnLoadingListener(new UrlCallback(liveData, 4))
        .addOnErrorListener(new PlaceListCallback(liveData, 4))
        .callApi(((Api) api).getFriends(SavedData.getProfileId(), sign(SavedData.getProfileId()), "Twin2.3.7"));
    return liveData;
  }
  
  public final MutableLiveData getFriend(String userId)
  {
    MutableLiveData<Result<User>> liveData = new MutableLiveData<>();
    // Fetches one user by id, sending the caller's profile id and its signature along with the
    // platform from AppConfig.
    new CallHandler().addOnSuccessListener(new UserInfoCallback(liveData, 4))
        .addOnErrorListener(new ErrorResultForwarder(liveData, 4))
        .callApi(((Api) api).getUser(SavedData.getProfileId(), sign(SavedData.getProfileId()), userId,
            "Twin2.3.7", AppConfig.INSTANCE.platform));
    return liveData;
  }
  
  public final MutableLiveData inviteByEmail(String email, String name)
  {
    MutableLiveData<Result<String>> liveData = new MutableLiveData<>();
    // A UUID string starts with eight hex digits before its first hyphen, so the code is eight hex
    // characters; it is sent with the invite and also handed to the success listener.
    String inviteCode = UUID.randomUUID().toString().substring(0, 8);
    new CallHandler().addOnSuccessListener(new ValueForwarder(liveData, inviteCode))
        .addOnErrorListener(new ErrorResultForwarder(liveData, 4))
        .callApi(((Api) api).inviteContact(NewInviteRequest.inviteByEmail(SavedData.getProfileId(),
            sign(SavedData.getProfileId()), email, name, inviteCode)));
    return liveData;
  }
  
  public final MutableLiveData inviteByPhoneNumber(String phoneNumber, String name)
  {
    MutableLiveData<Result<String>> liveData = new MutableLiveData<>();
    String inviteCode = UUID.randomUUID().toString().substring(0, 8);
    // On success SearchCallback posts Result.success(inviteCode), so the caller gets the code to
    // share; an error posts Result.error(message).
    new CallHandler().addOnSuccessListener(new SearchCallback(inviteCode, liveData))
        .addOnErrorListener(new ErrorWithLoadingCallback(liveData, 3))
        .callApi(((Api) api).inviteContact(NewInviteRequest.inviteByPhoneNumber(SavedData.getProfileId(),
            sign(SavedData.getProfileId()), phoneNumber, name, inviteCode)));
    return liveData;
  }
  
  public final MutableLiveData getInviter(String inviteCode)
  {
    MutableLiveData<Result<User>> liveData = new MutableLiveData<>();
    // The two-argument InviteCallback constructor selects the kind that reads the inviter id and
    // then loads that user into liveData.
    new CallHandler().addOnSuccessListener(new InviteCallback(this, liveData))
        .addOnErrorListener(new ErrorResultForwarder(liveData, 4))
        .callApi(((Api) api).getInviter(inviteCode, ApiRepository.createSign(inviteCode)));
    return liveData;
  }
  
  public final MutableLiveData fetchFriends() { return getFriends(); }
  
  public final MutableLiveData getUser(String userId) { return getFriend(userId); }
  
  public final MutableLiveData inviteUserByEmail(String email, String name) { return inviteByEmail(email, name); }
  
  public final MutableLiveData inviteUserByPhoneNumber(String phoneNumber, String name) { return inviteByPhoneNumber(phoneNumber, name); }
  
  public final MutableLiveData addInviter(String inviteCode) { return getInviter(inviteCode); }
}
