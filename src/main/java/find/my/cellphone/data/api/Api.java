package find.my.cellphone.data.api;

import schedulers.SchedulerProvider;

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

import tasks.Task;

import mainthread.MainThreadScheduler;

import operators.TaskImpl;

/**
 * Each method passes its arguments to ApiService, subscribes the call on SchedulerProvider.IO and
 * delivers the result on the main thread through TaskImpl. New endpoints should follow the same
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

    public Task<BaseResponse> addFriend(AddRemoveFriendRequest request) {
        return new TaskImpl<>(mApiService.addFriend(request).subscribeOn(SchedulerProvider.IO), MainThreadScheduler.mainThread());
    }

    public Task<BaseResponse> addUserToPlace(String code, String placeId, String userId, String deviceToken) {
        return new TaskImpl<>(mApiService.addUserToPlace(code, placeId, userId, deviceToken).subscribeOn(SchedulerProvider.IO), MainThreadScheduler.mainThread());
    }

    public Task<BaseResponse> auth(AuthRegisterRequest request) {
        return new TaskImpl<>(mApiService.auth(request).subscribeOn(SchedulerProvider.IO), MainThreadScheduler.mainThread());
    }

    public Task<BaseResponse> authWithApple(AuthWithAppleRequest request) {
        return new TaskImpl<>(mApiService.authWithApple(request).subscribeOn(SchedulerProvider.IO), MainThreadScheduler.mainThread());
    }

    public Task<BaseResponse> authWithGoogle(AuthWithGoogleRequest request) {
        return new TaskImpl<>(mApiService.authWithGoogle(request).subscribeOn(SchedulerProvider.IO), MainThreadScheduler.mainThread());
    }

    public Task<BaseResponse> bindDevice(BindDeviceRequest request) {
        return new TaskImpl<>(mApiService.bindDevice(request).subscribeOn(SchedulerProvider.IO), MainThreadScheduler.mainThread());
    }

    public Task<BaseResponse> buySubscription(String accessToken, String deviceId, String packageName, String productID, String purchaseToken, String userId) {
        // The service takes the purchase token before the product id
        return new TaskImpl<>(mApiService.buySubscription(accessToken, deviceId, packageName, purchaseToken, productID, userId).subscribeOn(SchedulerProvider.IO), MainThreadScheduler.mainThread());
    }

    public Task<BaseResponse> checkIsEmailExist(CheckIsEmailExistRequest request) {
        return new TaskImpl<>(mApiService.checkIsEmailExist(request).subscribeOn(SchedulerProvider.IO), MainThreadScheduler.mainThread());
    }

    public Task<BaseResponse> checkIsPhoneExist(CheckIsPhoneExistRequest request) {
        return new TaskImpl<>(mApiService.checkIsPhoneExist(request).subscribeOn(SchedulerProvider.IO), MainThreadScheduler.mainThread());
    }

    public Task<BaseResponse> checkPasswordRecoveryCodeByEmail(String email, String code) {
        return new TaskImpl<>(mApiService.checkPasswordRecoveryCodeByEmail(email, code).subscribeOn(SchedulerProvider.IO), MainThreadScheduler.mainThread());
    }

    /**
     * The phone number is sent as a Long, so a leading zero or plus sign cannot be carried.
     */
    public Task<BaseResponse> checkPasswordRecoveryCodeByPhone(Long phone, String code) {
        return new TaskImpl<>(mApiService.checkPasswordRecoveryCodeByPhone(phone, code).subscribeOn(SchedulerProvider.IO), MainThreadScheduler.mainThread());
    }

    public Task<BaseResponse> createDevice(CreateDeviceRequest request) {
        return new TaskImpl<>(mApiService.createDevice(request).subscribeOn(SchedulerProvider.IO), MainThreadScheduler.mainThread());
    }

    public Task<BaseResponse> createPlace(CreatePlaceRequest request) {
        return new TaskImpl<>(mApiService.createPlace(request).subscribeOn(SchedulerProvider.IO), MainThreadScheduler.mainThread());
    }

    public Task<BaseResponse> exit(String userId, String token, String deviceId) {
        return new TaskImpl<>(mApiService.exit(userId, token, deviceId).subscribeOn(SchedulerProvider.IO), MainThreadScheduler.mainThread());
    }

    public Task<BaseResponse> finishPasswordRecoveryByEmail(String email, String code, String password) {
        return new TaskImpl<>(mApiService.finishPasswordRecoveryByEmail(email, code, password).subscribeOn(SchedulerProvider.IO), MainThreadScheduler.mainThread());
    }

    public Task<BaseResponse> finishPasswordRecoveryByPhone(Long phone, String code, String password) {
        return new TaskImpl<>(mApiService.finishPasswordRecoveryByPhone(phone, code, password).subscribeOn(SchedulerProvider.IO), MainThreadScheduler.mainThread());
    }

    public Task<List<UserInfo>> getContacts(GetContactsRequest request) {
        return new TaskImpl<>(mApiService.getContacts(request).subscribeOn(SchedulerProvider.IO), MainThreadScheduler.mainThread());
    }

    public Task<GetDeviceHistoryResponse> getDeviceHistory(String userId, String token, String deviceId) {
        return new TaskImpl<>(mApiService.getDeviceHistory(userId, token, deviceId).subscribeOn(SchedulerProvider.IO), MainThreadScheduler.mainThread());
    }

    public Task<GetDevicesResponse> getDevices(String userId, String token) {
        return new TaskImpl<>(mApiService.getDevices(userId, token).subscribeOn(SchedulerProvider.IO), MainThreadScheduler.mainThread());
    }

    public Task<List<ChatMessage>> getDialogDetails(String userId, String token, String deviceId, String dialogId){
        // The last argument is always true here; callers cannot choose it.
        return new TaskImpl<>(mApiService.getDialogDetails(userId, token, deviceId, dialogId, true).subscribeOn(SchedulerProvider.IO), MainThreadScheduler.mainThread());
    }

    public Task<List<Dialog>> getDialogs(String userId, String token){
        // The last argument is always true here; callers cannot choose it.
        return new TaskImpl<>(mApiService.getDialogs(userId, token, true).subscribeOn(SchedulerProvider.IO), MainThreadScheduler.mainThread());
    }

    public Task<GetFavoriteLocationsResponse> getFavoriteLocations(String userId, String token, String deviceId, Integer page) {
        // The boolean before page is always false here. Page is passed through unchanged, even
        // when null.
        return new TaskImpl<>(mApiService.getFavoriteLocations(userId, token, deviceId, false, page).subscribeOn(SchedulerProvider.IO), MainThreadScheduler.mainThread());
    }

    public Task<List<UserInfo>> getFriends(String userId, String token, String deviceId) {
        return new TaskImpl<>(mApiService.getFriends(userId, token, deviceId).subscribeOn(SchedulerProvider.IO), MainThreadScheduler.mainThread());
    }

    public Task<BaseResponse> getInviter(String userId, String token) {
        return new TaskImpl<>(mApiService.getInviter(userId, token).subscribeOn(SchedulerProvider.IO), MainThreadScheduler.mainThread());
    }

    public Task<BaseResponse> getLocation(String userId, String token, Boolean refresh, String deviceId) {
        return new TaskImpl<>(mApiService.getLocation(userId, token, refresh, deviceId).subscribeOn(SchedulerProvider.IO), MainThreadScheduler.mainThread());
    }

    public Task<BaseResponse> getLocationByName(String fromUserId, String deviceId, String userId, String token, String latitude, String longitude) {
        // A null latitude is sent as "noemail" and a null longitude as "0". Every other argument
        // is passed as given, including nulls.
        return new TaskImpl<>(mApiService.getLocationByName(fromUserId, deviceId, userId, token, latitude == null ? "noemail" : latitude, longitude == null ? "0" : longitude).subscribeOn(SchedulerProvider.IO), MainThreadScheduler.mainThread());
    }

    public Task<List<Place>> getPlaces(String userId, String token) {
        return new TaskImpl<>(mApiService.getPlaces(userId, token).subscribeOn(SchedulerProvider.IO), MainThreadScheduler.mainThread());
    }

    public Task<UserInfo> getUser(String userId, String token, String deviceId, String userIdParam, String emailParam) {
        return new TaskImpl<>(mApiService.getUser(userId, token, deviceId, userIdParam, emailParam).subscribeOn(SchedulerProvider.IO), MainThreadScheduler.mainThread());
    }

    public Task<GetAlertResponse> getUserAlert(String userId, String token) {
        // The third argument is always "0".
        return new TaskImpl<>(mApiService.getUserAlert(userId, token, "0").subscribeOn(SchedulerProvider.IO), MainThreadScheduler.mainThread());
    }

    public Task<List<UserInfo>> getUserHistory(String userId, String token, String deviceId) {
        return new TaskImpl<>(mApiService.getUserHistory(userId, token, deviceId).subscribeOn(SchedulerProvider.IO), MainThreadScheduler.mainThread());
    }

    public Task<BaseResponse> inviteContact(NewInviteRequest request) {
        return new TaskImpl<>(mApiService.inviteContact(request).subscribeOn(SchedulerProvider.IO), MainThreadScheduler.mainThread());
    }

    public Task<BaseResponse> recoveryPassword(String login, String currentPassword, String newPassword) {
        return new TaskImpl<>(mApiService.recoveryPassword(login, currentPassword, newPassword).subscribeOn(SchedulerProvider.IO), MainThreadScheduler.mainThread());
    }

    public Task<BaseResponse> register(AuthRegisterRequest request) {
        return new TaskImpl<>(mApiService.register(request).subscribeOn(SchedulerProvider.IO), MainThreadScheduler.mainThread());
    }

    public Task<BaseResponse> removeAccount(String userId, String token) {
        return new TaskImpl<>(mApiService.removeAccount(userId, token).subscribeOn(SchedulerProvider.IO), MainThreadScheduler.mainThread());
    }

    public Task<BaseResponse> removeDialog(String userId, String token, String dialogId) {
        return new TaskImpl<>(mApiService.removeDialog(userId, token, dialogId).subscribeOn(SchedulerProvider.IO), MainThreadScheduler.mainThread());
    }

    public Task<BaseResponse> removeFriend(AddRemoveFriendRequest request) {
        return new TaskImpl<>(mApiService.removeFriend(request).subscribeOn(SchedulerProvider.IO), MainThreadScheduler.mainThread());
    }

    /**
     * Unlike most calls here, this one sends no token and no device id.
     */
    public Task<BaseResponse> removePlace(String placeId, String userId) {
        return new TaskImpl<>(mApiService.removePlace(placeId, userId).subscribeOn(SchedulerProvider.IO), MainThreadScheduler.mainThread());
    }

    public Task<BaseResponse> removeUserFromPlace(String placeId, String userId, String token, String deviceId) {
        return new TaskImpl<>(mApiService.removeUserFromPlace(placeId, userId, token, deviceId).subscribeOn(SchedulerProvider.IO), MainThreadScheduler.mainThread());
    }

    public Task<List<UserInfo>> searchUser(SearchUserRequest request) {
        return new TaskImpl<>(mApiService.searchUser(request).subscribeOn(SchedulerProvider.IO), MainThreadScheduler.mainThread());
    }

    public Task<BaseResponse> sendCodeByEmail(SendCodeByEmailRequest request) {
        return new TaskImpl<>(mApiService.sendCodeByEmail(request).subscribeOn(SchedulerProvider.IO), MainThreadScheduler.mainThread());
    }

    public Task<BaseResponse> sendCodeByPhoneNumber(SendCodeByPhoneNumberRequest request) {
        return new TaskImpl<>(mApiService.sendCodeByPhoneNumber(request).subscribeOn(SchedulerProvider.IO), MainThreadScheduler.mainThread());
    }

    public Task<BaseResponse> setBatteryNotifications(String userId, String token, String deviceId, Boolean flag) {
        return new TaskImpl<>(mApiService.setBatteryNotifications(userId, token, deviceId, flag).subscribeOn(SchedulerProvider.IO), MainThreadScheduler.mainThread());
    }

    public Task<BaseResponse> setPrimary(SetPrimaryDeviceRequest request) {
        return new TaskImpl<>(mApiService.setPrimary(request).subscribeOn(SchedulerProvider.IO), MainThreadScheduler.mainThread());
    }

    public Task<BaseResponse> startPasswordRecoveryByEmail(String email) {
        return new TaskImpl<>(mApiService.startPasswordRecoveryByEmail(email).subscribeOn(SchedulerProvider.IO), MainThreadScheduler.mainThread());
    }

    /**
     * Unlike the email variant, starting recovery by phone also sends a code.
     */
    public Task<BaseResponse> startPasswordRecoveryByPhone(Long phone, String code) {
        return new TaskImpl<>(mApiService.startPasswordRecoveryByPhone(phone, code).subscribeOn(SchedulerProvider.IO), MainThreadScheduler.mainThread());
    }

    public Task<BaseResponse> transferUser(String userId, String token) {
        return new TaskImpl<>(mApiService.transferUser(userId, token).subscribeOn(SchedulerProvider.IO), MainThreadScheduler.mainThread());
    }

    public Task<BaseResponse> updateAllTrackingStatus(UpdateTrackingStatusRequest request) {
        return new TaskImpl<>(mApiService.updateAllTrackingStatus(request).subscribeOn(SchedulerProvider.IO), MainThreadScheduler.mainThread());
    }

    public Task<BaseResponse> updateCoordinates(String userId, String token, String deviceId, String latitude, String longitude, String accuracy, String type, Integer locationSource, Float speed, Integer trackingStatus) {
        return new TaskImpl<>(mApiService.updateCoordinates(userId, token, deviceId, latitude, longitude, accuracy, type, locationSource, speed, trackingStatus).subscribeOn(SchedulerProvider.IO), MainThreadScheduler.mainThread());
    }

    public Task<BaseResponse> updateDevice(UpdateDeviceRequest request) {
        return new TaskImpl<>(mApiService.updateDevice(request).subscribeOn(SchedulerProvider.IO), MainThreadScheduler.mainThread());
    }

    public Task<UpdateDeviceLocationResponse> updateDeviceLocation(UpdateDeviceLocationRequest request){
        return new TaskImpl<>(mApiService.updateDeviceLocation(request).subscribeOn(SchedulerProvider.IO), MainThreadScheduler.mainThread());
    }

    public Task<BaseResponse> updateFirebaseToken(String userId, String token, String deviceId, String firbaseToken) {
        return new TaskImpl<>(mApiService.updateFirebaseToken(userId, token, deviceId, firbaseToken).subscribeOn(SchedulerProvider.IO), MainThreadScheduler.mainThread());
    }

    public Task<BaseResponse> updatePlace(UpdatePlaceRequest request) {
        return new TaskImpl<>(mApiService.updatePlace(request).subscribeOn(SchedulerProvider.IO), MainThreadScheduler.mainThread());
    }

    public Task<BaseResponse> updateUser(UpdateUserRequest request) {
        return new TaskImpl<>(mApiService.updateUser(request).subscribeOn(SchedulerProvider.IO), MainThreadScheduler.mainThread());
    }

    /**
     * The argument order is token, then userId, then deviceToken. Most methods here take userId
     * first, so keep this order matching the service signature.
     */
    public Task<BaseResponse> updateUserTrackingStatus(String token, String userId, String deviceToken, Integer online) {
        return new TaskImpl<>(mApiService.updateUserTrackingStatus(token, userId, deviceToken, online).subscribeOn(SchedulerProvider.IO), MainThreadScheduler.mainThread());
    }

    public Task<ResponseBody> uploadFile(File file) {
        // The file is wrapped in a FileRequestBody so that it goes out as the request body.
        FileRequestBody body = new FileRequestBody(file);
        return new TaskImpl<>(mApiService.uploadFile(body).subscribeOn(SchedulerProvider.IO), MainThreadScheduler.mainThread());
    }

    public Task<UsersNearbyResponse> usersNearby(String userId, String token) {
        return new TaskImpl<>(mApiService.usersNearby(userId, token).subscribeOn(SchedulerProvider.IO), MainThreadScheduler.mainThread());
    }
}
