/*
 * Retrofit turns each method into an HTTP call on an Endpoints path, and the RxJava adapter wraps
 * it in a Single. The Single sends nothing until it is subscribed, then emits one parsed body or
 * an error. Most answers are BaseResponse objects, whose success flag the callback listeners test;
 * calls that return lists emit bare lists with no such flag. A null @Query value is left out of
 * the URL, while a null @Path value makes Retrofit throw before anything is sent.
 */
package find.my.cellphone.data.api;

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

import java.util.List;

import io.reactivex.Single;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The REST interface behind Api. Request objects go out as JSON bodies; scalar arguments go out as
 * query parameters named like Api's parameters.
 */
public interface ApiService {

    /**
     * Same request class as removeFriend; only the endpoint tells them apart.
     */
    @POST(Endpoints.ADD_FRIEND)
    Single<BaseResponse> addFriend(@Body AddRemoveFriendRequest request);

    /**
     * This GET changes state, and all four values travel in the query string.
     */
    @GET(Endpoints.ADD_USER_TO_PLACE)
    Single<BaseResponse> addUserToPlace(@Query("code") String code, @Query("placeId") String placeId, @Query("userId") String userId, @Query("deviceToken") String deviceToken);

    /**
     * Shares AuthRegisterRequest with register; the endpoint alone separates the two.
     */
    @POST(Endpoints.AUTH)
    Single<BaseResponse> auth(@Body AuthRegisterRequest request);

    /**
     * Answers with a BaseResponse, as auth does.
     */
    @POST(Endpoints.AUTH_WITH_APPLE)
    Single<BaseResponse> authWithApple(@Body AuthWithAppleRequest request);

    /**
     * Same BaseResponse answer as authWithApple, but with the Google request body.
     */
    @POST(Endpoints.AUTH_WITH_GOOGLE)
    Single<BaseResponse> authWithGoogle(@Body AuthWithGoogleRequest request);

    /**
     * BindDeviceRequest is the whole input; nothing goes in the query.
     */
    @POST(Endpoints.BIND_DEVICE)
    Single<BaseResponse> bindDevice(@Body BindDeviceRequest request);

    /**
     * Takes six query values; a null one is dropped from the URL rather than sent empty.
     */
    @GET(Endpoints.BUY_SUBSCRIPTION)
    Single<BaseResponse> buySubscription(@Query("accessToken") String accessToken, @Query("deviceId") String deviceId, @Query("packageName") String packageName, @Query("purchaseToken") String purchaseToken, @Query("productId") String productId, @Query("userId") String userId);

    /**
     * The existence check answers in a BaseResponse, not a boolean.
     */
    @POST(Endpoints.CHECK_IS_EMAIL_EXIST)
    Single<BaseResponse> checkIsEmailExist(@Body CheckIsEmailExistRequest request);

    /**
     * Mirrors checkIsEmailExist, with a phone request body.
     */
    @POST(Endpoints.CHECK_IS_PHONE_EXIST)
    Single<BaseResponse> checkIsPhoneExist(@Body CheckIsPhoneExistRequest request);

    /**
     * The email fills the path placeholder named email, and the code goes in the query.
     */
    @POST(Endpoints.CHECK_PASSWORD_RECOVERY_CODE_BY_EMAIL)
    Single<BaseResponse> checkPasswordRecoveryCodeByEmail(@Path("email") String email, @Query("code") String code);

    /**
     * A Long phone enters the path as its decimal text, so 123 becomes the segment 123.
     */
    @POST(Endpoints.CHECK_PASSWORD_RECOVERY_CODE_BY_PHONE)
    Single<BaseResponse> checkPasswordRecoveryCodeByPhone(@Path("phone") Long phone, @Query("code") String code);

    /**
     * Body-only POST answered by a BaseResponse.
     */
    @POST(Endpoints.CREATE_DEVICE)
    Single<BaseResponse> createDevice(@Body CreateDeviceRequest request);

    /**
     * Takes a CreatePlaceRequest body and answers with a BaseResponse.
     */
    @POST(Endpoints.CREATE_PLACE)
    Single<BaseResponse> createPlace(@Body CreatePlaceRequest request);

    /**
     * Takes three query values, and any of them is dropped when null.
     */
    @GET(Endpoints.EXIT)
    Single<BaseResponse> exit(@Query("userId") String userId, @Query("token") String token, @Query("deviceId") String deviceId);

    /**
     * A POST with no body: the code and password go in the query, and the email in the path.
     */
    @POST(Endpoints.FINISH_PASSWORD_RECOVERY_BY_EMAIL)
    Single<BaseResponse> finishPasswordRecoveryByEmail(@Path("email") String email, @Query("code") String code, @Query("password") String password);

    /**
     * Works as the email variant does, with a Long phone in the path.
     */
    @POST(Endpoints.FINISH_PASSWORD_RECOVERY_BY_PHONE)
    Single<BaseResponse> finishPasswordRecoveryByPhone(@Path("phone") Long phone, @Query("code") String code, @Query("password") String password);

    /**
     * Emits a bare list of UserInfo, so there is no success flag to test.
     */
    @POST(Endpoints.GET_CONTACTS)
    Single<List<UserInfo>> getContacts(@Body GetContactsRequest request);

    /**
     * Answers with its own GetDeviceHistoryResponse type rather than BaseResponse.
     */
    @GET(Endpoints.GET_DEVICE_HISTORY)
    Single<GetDeviceHistoryResponse> getDeviceHistory(@Query("userId") String userId, @Query("token") String token, @Query("deviceId") String deviceId);

    /**
     * Sends only userId and token; no deviceId goes out.
     */
    @GET(Endpoints.GET_DEVICES)
    Single<GetDevicesResponse> getDevices(@Query("userId") String userId, @Query("token") String token);

    /**
     * The Boolean flag goes out as true or false, or not at all when null.
     */
    @GET(Endpoints.GET_DIALOG_DETAILS)
    Single<List<ChatMessage>> getDialogDetails(@Query("userId") String userId, @Query("token") String token, @Query("deviceId") String deviceId, @Query("dialogId") String dialogId, @Query("flag") Boolean flag);

    /**
     * Handles the flag as getDialogDetails does and emits a bare list of Dialog.
     */
    @GET(Endpoints.GET_DIALOGS)
    Single<List<Dialog>> getDialogs(@Query("userId") String userId, @Query("token") String token, @Query("flag") Boolean flag);

    /**
     * A null page or flag is omitted from the query.
     */
    @GET(Endpoints.GET_FAVORITE_LOCATIONS)
    Single<GetFavoriteLocationsResponse> getFavoriteLocations(@Query("userId") String userId, @Query("token") String token, @Query("deviceId") String deviceId, @Query("flag") Boolean flag, @Query("page") Integer page);

    /**
     * Emits a bare list of UserInfo, like getContacts.
     */
    @GET(Endpoints.GET_FRIENDS)
    Single<List<UserInfo>> getFriends(@Query("userId") String userId, @Query("token") String token, @Query("deviceId") String deviceId);

    /**
     * Answers with a BaseResponse, built from userId and token only.
     */
    @GET(Endpoints.GET_INVITER)
    Single<BaseResponse> getInviter(@Query("userId") String userId, @Query("token") String token);

    /**
     * refresh is a Boolean query value, omitted when null.
     */
    @GET(Endpoints.GET_LOCATION)
    Single<BaseResponse> getLocation(@Query("userId") String userId, @Query("token") String token, @Query("refresh") Boolean refresh, @Query("deviceId") String deviceId);

    /**
     * Coordinates go out as the caller's strings, so the caller sets their format and precision.
     */
    @GET(Endpoints.GET_LOCATION_BY_NAME)
    Single<BaseResponse> getLocationByName(@Query("fromUserId") String fromUserId, @Query("deviceId") String deviceId, @Query("userId") String userId, @Query("token") String token, @Query("latitude") String latitude, @Query("longitude") String longitude);

    /**
     * Emits a bare list of Place; no deviceId is sent.
     */
    @GET(Endpoints.GET_PLACES)
    Single<List<Place>> getPlaces(@Query("userId") String userId, @Query("token") String token);

    /**
     * userIdParam and emailParam are separate from the caller's own userId; a null one is left
     * out.
     */
    @GET(Endpoints.GET_USER)
    Single<UserInfo> getUser(@Query("userId") String userId, @Query("token") String token, @Query("deviceId") String deviceId, @Query("userIdParam") String userIdParam, @Query("emailParam") String emailParam);

    /**
     * Emits the GetAlertResponse type that UserAlertSuccessListener casts and maps.
     */
    @GET(Endpoints.GET_USER_ALERT)
    Single<GetAlertResponse> getUserAlert(@Query("userId") String userId, @Query("token") String token, @Query("alertId") String alertId);

    /**
     * Emits a bare list of UserInfo and sends userId, token and deviceId.
     */
    @GET(Endpoints.GET_USER_HISTORY)
    Single<List<UserInfo>> getUserHistory(@Query("userId") String userId, @Query("token") String token, @Query("deviceId") String deviceId);

    /**
     * NewInviteRequest body, BaseResponse answer.
     */
    @POST(Endpoints.INVITE_CONTACT)
    Single<BaseResponse> inviteContact(@Body NewInviteRequest request);

    /**
     * All three values travel in the query string.
     */
    @GET(Endpoints.RECOVERY_PASSWORD)
    Single<BaseResponse> recoveryPassword(@Query("login") String login, @Query("currentPassword") String currentPassword, @Query("newPassword") String newPassword);

    /**
     * Posts the same request class as auth, but to REGISTER_WITHOUT_CONFIRM.
     */
    @POST(Endpoints.REGISTER_WITHOUT_CONFIRM)
    Single<BaseResponse> register(@Body AuthRegisterRequest request);

    /**
     * Sends only userId and token; the answer is a BaseResponse.
     */
    @GET(Endpoints.REMOVE_ACCOUNT)
    Single<BaseResponse> removeAccount(@Query("userId") String userId, @Query("token") String token);

    /**
     * dialogId picks the dialog; a null one is omitted, not sent.
     */
    @GET(Endpoints.REMOVE_DIALOG)
    Single<BaseResponse> removeDialog(@Query("userId") String userId, @Query("token") String token, @Query("dialogId") String dialogId);

    /**
     * Same AddRemoveFriendRequest body as addFriend.
     */
    @POST(Endpoints.REMOVE_FRIEND)
    Single<BaseResponse> removeFriend(@Body AddRemoveFriendRequest request);

    /**
     * Takes placeId and userId only, with no token.
     */
    @GET(Endpoints.REMOVE_PLACE)
    Single<BaseResponse> removePlace(@Query("placeId") String placeId, @Query("userId") String userId);

    /**
     * Sends four query values, including token and deviceId.
     */
    @GET(Endpoints.REMOVE_USER_FROM_PLACE)
    Single<BaseResponse> removeUserFromPlace(@Query("placeId") String placeId, @Query("userId") String userId, @Query("token") String token, @Query("deviceId") String deviceId);

    /**
     * A POST that emits a bare list of UserInfo.
     */
    @POST(Endpoints.SEARCH_USER)
    Single<List<UserInfo>> searchUser(@Body SearchUserRequest request);

    /**
     * SendCodeByEmailRequest body, BaseResponse answer.
     */
    @POST(Endpoints.SEND_CODE_BY_EMAIL)
    Single<BaseResponse> sendCodeByEmail(@Body SendCodeByEmailRequest request);

    /**
     * The phone counterpart of sendCodeByEmail.
     */
    @POST(Endpoints.SEND_CODE_BY_PHONE_NUMBER)
    Single<BaseResponse> sendCodeByPhoneNumber(@Body SendCodeByPhoneNumberRequest request);

    /**
     * A POST whose inputs are all query values; no body is sent.
     */
    @POST(Endpoints.SET_BATTERY_NOTIFICATIONS)
    Single<BaseResponse> setBatteryNotifications(@Query("userId") String userId, @Query("token") String token, @Query("deviceId") String deviceId, @Query("flag") Boolean flag);

    /**
     * SetPrimaryDeviceRequest body, BaseResponse answer.
     */
    @POST(Endpoints.SET_PRIMARY)
    Single<BaseResponse> setPrimary(@Body SetPrimaryDeviceRequest request);

    /**
     * Takes only the path email; there is no query or body.
     */
    @POST(Endpoints.START_PASSWORD_RECOVERY_BY_EMAIL)
    Single<BaseResponse> startPasswordRecoveryByEmail(@Path("email") String email);

    /**
     * Unlike the email variant, it also sends a code in the query.
     */
    @POST(Endpoints.START_PASSWORD_RECOVERY_BY_PHONE)
    Single<BaseResponse> startPasswordRecoveryByPhone(@Path("phone") Long phone, @Query("code") String code);

    /**
     * Sends userId and token only.
     */
    @GET(Endpoints.TRANSFER_USER)
    Single<BaseResponse> transferUser(@Query("userId") String userId, @Query("token") String token);

    /**
     * UpdateTrackingStatusRequest body, BaseResponse answer.
     */
    @POST(Endpoints.UPDATE_ALL_TRACKING_STATUS)
    Single<BaseResponse> updateAllTrackingStatus(@Body UpdateTrackingStatusRequest request);

    /**
     * Sends ten query values: coordinates and accuracy as strings, locationSource and
     * trackingStatus as Integers, and speed as a Float; null values are dropped.
     */
    @GET(Endpoints.UPDATE_COORDINATES)
    Single<BaseResponse> updateCoordinates(@Query("userId") String userId, @Query("token") String token, @Query("deviceId") String deviceId, @Query("latitude") String latitude, @Query("longitude") String longitude, @Query("accuracy") String accuracy, @Query("type") String type, @Query("locationSource") Integer locationSource, @Query("speed") Float speed, @Query("trackingStatus") Integer trackingStatus);

    /**
     * UpdateDeviceRequest body, BaseResponse answer.
     */
    @POST(Endpoints.UPDATE_DEVICE)
    Single<BaseResponse> updateDevice(@Body UpdateDeviceRequest request);

    /**
     * Answers with UpdateDeviceLocationResponse instead of BaseResponse.
     */
    @POST(Endpoints.UPDATE_DEVICE_LOCATION)
    Single<UpdateDeviceLocationResponse> updateDeviceLocation(@Body UpdateDeviceLocationRequest request);

    /**
     * firebaseToken is one more query value beside userId, token and deviceId.
     */
    @GET(Endpoints.UPDATE_FIREBASE_TOKEN)
    Single<BaseResponse> updateFirebaseToken(@Query("userId") String userId, @Query("token") String token, @Query("deviceId") String deviceId, @Query("firebaseToken") String firebaseToken);

    /**
     * UpdatePlaceRequest body, BaseResponse answer.
     */
    @POST(Endpoints.UPDATE_PLACE)
    Single<BaseResponse> updatePlace(@Body UpdatePlaceRequest request);

    /**
     * UpdateUserRequest body, BaseResponse answer.
     */
    @POST(Endpoints.UPDATE_USER)
    Single<BaseResponse> updateUser(@Body UpdateUserRequest request);

    /**
     * The parameter order differs from most calls: token comes before userId, and online is an
     * Integer.
     */
    @GET(Endpoints.UPDATE_USER_TRACKING_STATUS)
    Single<BaseResponse> updateUserTrackingStatus(@Query("token") String token, @Query("userId") String userId, @Query("deviceToken") String deviceToken, @Query("online") Integer online);

    /**
     * The RequestBody goes out exactly as built, skipping the converter, and the raw ResponseBody
     * comes back; FileUploadedListener reads it as text.
     */
    @POST(Endpoints.UPLOAD_FILE)
    Single<ResponseBody> uploadFile(@Body RequestBody body);

    /**
     * Answers with its own UsersNearbyResponse type.
     */
    @GET(Endpoints.USERS_NEARBY)
    Single<UsersNearbyResponse> usersNearby(@Query("userId") String userId, @Query("token") String token);
}
