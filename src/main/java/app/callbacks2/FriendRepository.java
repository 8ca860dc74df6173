package app.callbacks2;

import androidx.lifecycle.t_2;

import find.my.cellphone.data.api.Api;
import find.my.cellphone.data.api.CallHandler;
import find.my.cellphone.data.api.requests.AddRemoveFriendRequest;
import find.my.cellphone.data.api.requests.NewInviteRequest;
import find.my.cellphone.data.preferences.SavedData;

import java.util.List;
import java.util.UUID;

import app.config.AppConfig;
import app.model.User;
import app.repository.ApiRepository;

/**
 * Friend and invite endpoints. Each call returns a new liveData that is filled asynchronously.
 */
public final class FriendRepository
  extends ApiRepository
{
  public static FriendRepository instance;
  
  public FriendRepository(String baseUrl)
  {
    super(baseUrl);
  }
  
  public final t_2<Result> addFriend2(User user)
  {
    final t_2<Result> liveData = new t_2<>();
    new CallHandler().addOnSuccessListener(new FriendAddCallback(liveData, 2))
        .addOnErrorListener(new ErrorResultForwarder(liveData, 4))
        .callApi(((Api) api).addFriend(new AddRemoveFriendRequest(SavedData.getProfileId(),
            sign(SavedData.getProfileId()), user.id, user.isInvited() ? user.inviteId : null)));
    return liveData;
  }
  
  public final t_2<Result<List<User>>> getFriends()
  {
    t_2<Result<List<User>>> liveData = new t_2<>();
    new CallHandler().addOnSuccessListener(new ListResultCallback(liveData, 4))
        .addOnLoadingListener(new UrlCallback(liveData, 4))
        .addOnErrorListener(new ProfileListCallback(liveData, 4))
        .callApi(((Api) api).getFriends(SavedData.getProfileId(), sign(SavedData.getProfileId()), "Twin2.3.7"));
    return liveData;
  }
  
  public final t_2<Result<User>> getFriend(String userId)
  {
    t_2<Result<User>> liveData = new t_2<>();
    new CallHandler().addOnSuccessListener(new UserInfoCallback(liveData, 4))
        .addOnErrorListener(new UserErrorForwarder(liveData, 4))
        .callApi(((Api) api).getUser(SavedData.getProfileId(), sign(SavedData.getProfileId()), userId,
            "Twin2.3.7", AppConfig.INSTANCE.platform));
    return liveData;
  }
  
  public final t_2<Result<String>> inviteByEmail(String email, String name)
  {
    t_2<Result<String>> liveData = new t_2<>();
    // The invite code is the first 8 characters of a random UUID, which are always hex digits
    // before the first hyphen, such as "3f2a9c1e". It is generated here and sent to the server.
    String inviteCode = UUID.randomUUID().toString().substring(0, 8);
    new CallHandler().addOnSuccessListener(new DeviceIdForwarder(liveData, inviteCode))
        .addOnErrorListener(new InviteErrorForwarder(liveData, 4))
        .callApi(((Api) api).inviteContact(NewInviteRequest.inviteByEmail(SavedData.getProfileId(),
            sign(SavedData.getProfileId()), email, name, inviteCode)));
    return liveData;
  }
  
  public final t_2<Result<String>> inviteByPhoneNumber(String phoneNumber, String name)
  {
    t_2<Result<String>> liveData = new t_2<>();
    String inviteCode = UUID.randomUUID().toString().substring(0, 8);
    // On success, SearchCallback posts this invite code itself as the result.
    new CallHandler().addOnSuccessListener(new SearchCallback(inviteCode, liveData))
        .addOnErrorListener(new ErrorWithLoadingCallback(liveData, 3))
        .callApi(((Api) api).inviteContact(NewInviteRequest.inviteByPhoneNumber(SavedData.getProfileId(),
            sign(SavedData.getProfileId()), phoneNumber, name, inviteCode)));
    return liveData;
  }
  
  public final t_2<Result<User>> getInviter(String inviteCode)
  {
    t_2<Result<User>> liveData = new t_2<>();
    // When the lookup succeeds, InviteCallback chains a getUser call for the inviter.
    new CallHandler().addOnSuccessListener(new InviteCallback(this, liveData))
        .addOnErrorListener(new ErrorResultCallback(liveData, 4))
        .callApi(((Api) api).getInviter(inviteCode, ApiRepository.createSign(inviteCode)));
    return liveData;
  }
}
