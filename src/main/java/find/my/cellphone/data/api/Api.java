package find.my.cellphone.data.api;

import io.reactivex.schedulers.Schedulers;

import http.FileRequestBody;
import okhttp3.ResponseBody;

import find.my.cellphone.data.api.models.ChatMessage;
import find.my.cellphone.data.api.models.Dialog;
import find.my.cellphone.data.api.models.Place;
import find.my.cellphone.data.api.models.UserInfo;
import find.my.cellphone.data.api.requests.AddRemoveFriendRequest;
import find.my.cellphone.data.api.requests.AuthRegisterRequest;
import find.my.cellphone.data.api.requests.AuthWithAppleRequest;
import find.my.cellphone.data.api.requests.AuthWithGoogleRequest;
import find.my.cellphone.data.api.requests.BindDeviceRequest;
import find.my.cellphone.data.api.requests.CheckIsEmailExistRequest;
import find.my.cellphone.data.api.requests.CheckIsPhoneExistRequest;
import find.my.cellphone.data.api.requests.CreateDeviceRequest;
import find.my.cellphone.data.api.requests.CreatePlaceRequest;
import find.my.cellphone.data.api.requests.GetContactsRequest;
import find.my.cellphone.data.api.requests.NewInviteRequest;
import find.my.cellphone.data.api.requests.SearchUserRequest;
import find.my.cellphone.data.api.requests.SendCodeByEmailRequest;
import find.my.cellphone.data.api.requests.SendCodeByPhoneNumberRequest;
import find.my.cellphone.data.api.requests.SetPrimaryDeviceRequest;
import find.my.cellphone.data.api.requests.UpdateDeviceLocationRequest;
import find.my.cellphone.data.api.requests.UpdateDeviceRequest;
import find.my.cellphone.data.api.requests.UpdatePlaceRequest;
import find.my.cellphone.data.api.requests.UpdateTrackingStatusRequest;
import find.my.cellphone.data.api.requests.UpdateUserRequest;
import find.my.cellphone.data.api.responses.BaseResponse;
import find.my.cellphone.data.api.responses.GetAlertResponse;
import find.my.cellphone.data.api.responses.GetDeviceHistoryResponse;
import find.my.cellphone.data.api.responses.GetDevicesResponse;
import find.my.cellphone.data.api.responses.GetFavoriteLocationsResponse;
import find.my.cellphone.data.api.responses.UpdateDeviceLocationResponse;
import find.my.cellphone.data.api.responses.UsersNearbyResponse;

import java.io.File;
import java.util.List;

import io.reactivex.Single;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Each method passes its arguments to ApiService, subscribes the call on Schedulers.io() and
 * delivers the result on the main thread through observeOn. New endpoints should follow the same
 * pattern so the request runs on the IO scheduler and results arrive on the main thread.
 */
public class Api {
    private static final String TAG = Api.class.getName();
    private static Api mInstance = null;

    private ApiService mApiService;

    /**
     * The service is fetched once, here, and kept for the life of the singleton.
     */
    private Api() {
        mApiService = RetrofitUtils.getInstance().getApiService();
    }

    /**
     * Creates the instance on the first call and returns that same instance on every later call.
     */
    public static Api getInstance() {
        if (mInstance == null) {
            mInstance = new Api();
        }
        return mInstance;
    }

    public Single<BaseResponse> addFriend(AddRemoveFriendRequest request) {
        return mApiService.addFriend(request).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Single<BaseResponse> addUserToPlace(String code, String placeId, String userId, String deviceToken) {
        return mApiService.addUserToPlace(code, placeId, userId, deviceToken).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Single<BaseResponse> auth(AuthRegisterRequest request) {
        return mApiService.auth(request).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Single<BaseResponse> authWithApple(AuthWithAppleRequest request) {
        return mApiService.authWithApple(request).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Single<BaseResponse> authWithGoogle(AuthWithGoogleRequest request) {
        return mApiService.authWithGoogle(request).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Single<BaseResponse> bindDevice(BindDeviceRequest request) {
        return mApiService.bindDevice(request).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Single<BaseResponse> buySubscription(String accessToken, String deviceId, String packageName, String productID, String purchaseToken, String userId) {
        // The service takes the purchase token before the product id
        return mApiService.buySubscription(accessToken, deviceId, packageName, purchaseToken, productID, userId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Single<BaseResponse> checkIsEmailExist(CheckIsEmailExistRequest request) {
        return mApiService.checkIsEmailExist(request).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Single<BaseResponse> checkIsPhoneExist(CheckIsPhoneExistRequest request) {
        return mApiService.checkIsPhoneExist(request).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Single<BaseResponse> checkPasswordRecoveryCodeByEmail(String email, String code) {
        return mApiService.checkPasswordRecoveryCodeByEmail(email, code).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The phone number is sent as a Long, so a leading zero or plus sign cannot be carried.
     */
    public Single<BaseResponse> checkPasswordRecoveryCodeByPhone(Long phone, String code) {
        return mApiService.checkPasswordRecoveryCodeByPhone(phone, code).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Single<BaseResponse> createDevice(CreateDeviceRequest request) {
        return mApiService.createDevice(request).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Single<BaseResponse> createPlace(CreatePlaceRequest request) {
        return mApiService.createPlace(request).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Single<BaseResponse> exit(String userId, String token, String deviceId) {
        return mApiService.exit(userId, token, deviceId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Single<BaseResponse> finishPasswordRecoveryByEmail(String email, String code, String password) {
        return mApiService.finishPasswordRecoveryByEmail(email, code, password).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Single<BaseResponse> finishPasswordRecoveryByPhone(Long phone, String code, String password) {
        return mApiService.finishPasswordRecoveryByPhone(phone, code, password).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Single<List<UserInfo>> getContacts(GetContactsRequest request) {
        return mApiService.getContacts(request).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Single<GetDeviceHistoryResponse> getDeviceHistory(String userId, String token, String deviceId) {
        return mApiService.getDeviceHistory(userId, token, deviceId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Single<GetDevicesResponse> getDevices(String userId, String token) {
        return mApiService.getDevices(userId, token).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Single<List<ChatMessage>> getDialogDetails(String userId, String token, String deviceId, String dialogId){
        // The last argument is always true here; callers cannot choose it.
        return mApiService.getDialogDetails(userId, token, deviceId, dialogId, true).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Single<List<Dialog>> getDialogs(String userId, String token){
        // The last argument is always true here; callers cannot choose it.
        return mApiService.getDialogs(userId, token, true).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Single<GetFavoriteLocationsResponse> getFavoriteLocations(String userId, String token, String deviceId, Integer page) {
        // The boolean before page is always false here. Page is passed through unchanged, even
        // when null.
        return mApiService.getFavoriteLocations(userId, token, deviceId, false, page).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Single<List<UserInfo>> getFriends(String userId, String token, String deviceId) {
        return mApiService.getFriends(userId, token, deviceId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Single<BaseResponse> getInviter(String userId, String token) {
        return mApiService.getInviter(userId, token).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Single<BaseResponse> getLocation(String userId, String token, Boolean refresh, String deviceId) {
        return mApiService.getLocation(userId, token, refresh, deviceId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Single<BaseResponse> getLocationByName(String fromUserId, String deviceId, String userId, String token, String latitude, String longitude) {
        // A null latitude is sent as "noemail" and a null longitude as "0". Every other argument
        // is passed as given, including nulls.
        return mApiService.getLocationByName(fromUserId, deviceId, userId, token, latitude == null ? "noemail" : latitude, longitude == null ? "0" : longitude).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Single<List<Place>> getPlaces(String userId, String token) {
        return mApiService.getPlaces(userId, token).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Single<UserInfo> getUser(String userId, String token, String deviceId, String userIdParam, String emailParam) {
        return mApiService.getUser(userId, token, deviceId, userIdParam, emailParam).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Single<GetAlertResponse> getUserAlert(String userId, String token) {
        // The third argument is always "0".
        return mApiService.getUserAlert(userId, token, "0").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Single<List<UserInfo>> getUserHistory(String userId, String token, String deviceId) {
        return mApiService.getUserHistory(userId, token, deviceId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Single<BaseResponse> inviteContact(NewInviteRequest request) {
        return mApiService.inviteContact(request).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Single<BaseResponse> recoveryPassword(String login, String currentPassword, String newPassword) {
        return mApiService.recoveryPassword(login, currentPassword, newPassword).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Single<BaseResponse> register(AuthRegisterRequest request) {
        return mApiService.register(request).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Single<BaseResponse> removeAccount(String userId, String token) {
        return mApiService.removeAccount(userId, token).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Single<BaseResponse> removeDialog(String userId, String token, String dialogId) {
        return mApiService.removeDialog(userId, token, dialogId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Single<BaseResponse> removeFriend(AddRemoveFriendRequest request) {
        return mApiService.removeFriend(request).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Unlike most calls here, this one sends no token and no device id.
     */
    public Single<BaseResponse> removePlace(String placeId, String userId) {
        return mApiService.removePlace(placeId, userId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Single<BaseResponse> removeUserFromPlace(String placeId, String userId, String token, String deviceId) {
        return mApiService.removeUserFromPlace(placeId, userId, token, deviceId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Single<List<UserInfo>> searchUser(SearchUserRequest request) {
        return mApiService.searchUser(request).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Single<BaseResponse> sendCodeByEmail(SendCodeByEmailRequest request) {
        return mApiService.sendCodeByEmail(request).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Single<BaseResponse> sendCodeByPhoneNumber(SendCodeByPhoneNumberRequest request) {
        return mApiService.sendCodeByPhoneNumber(request).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Single<BaseResponse> setBatteryNotifications(String userId, String token, String deviceId, Boolean flag) {
        return mApiService.setBatteryNotifications(userId, token, deviceId, flag).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Single<BaseResponse> setPrimary(SetPrimaryDeviceRequest request) {
        return mApiService.setPrimary(request).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Single<BaseResponse> startPasswordRecoveryByEmail(String email) {
        return mApiService.startPasswordRecoveryByEmail(email).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Unlike the email variant, starting recovery by phone also sends a code.
     */
    public Single<BaseResponse> startPasswordRecoveryByPhone(Long phone, String code) {
        return mApiService.startPasswordRecoveryByPhone(phone, code).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Single<BaseResponse> transferUser(String userId, String token) {
        return mApiService.transferUser(userId, token).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Single<BaseResponse> updateAllTrackingStatus(UpdateTrackingStatusRequest request) {
        return mApiService.updateAllTrackingStatus(request).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Single<BaseResponse> updateCoordinates(String userId, String token, String deviceId, String latitude, String longitude, String accuracy, String type, Integer locationSource, Float speed, Integer trackingStatus) {
        return mApiService.updateCoordinates(userId, token, deviceId, latitude, longitude, accuracy, type, locationSource, speed, trackingStatus).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Single<BaseResponse> updateDevice(UpdateDeviceRequest request) {
        return mApiService.updateDevice(request).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Single<UpdateDeviceLocationResponse> updateDeviceLocation(UpdateDeviceLocationRequest request){
        return mApiService.updateDeviceLocation(request).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Single<BaseResponse> updateFirebaseToken(String userId, String token, String deviceId, String firebaseToken) {
        return mApiService.updateFirebaseToken(userId, token, deviceId, firebaseToken).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Single<BaseResponse> updatePlace(UpdatePlaceRequest request) {
        return mApiService.updatePlace(request).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Single<BaseResponse> updateUser(UpdateUserRequest request) {
        return mApiService.updateUser(request).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The argument order is token, then userId, then deviceToken. Most methods here take userId
     * first, so keep this order matching the service signature.
     */
    public Single<BaseResponse> updateUserTrackingStatus(String token, String userId, String deviceToken, Integer online) {
        return mApiService.updateUserTrackingStatus(token, userId, deviceToken, online).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Single<ResponseBody> uploadFile(File file) {
        // The file is wrapped in a FileRequestBody so that it goes out as the request body.
        FileRequestBody body = new FileRequestBody(file);
        return mApiService.uploadFile(body).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Single<UsersNearbyResponse> usersNearby(String userId, String token) {
        return mApiService.usersNearby(userId, token).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
