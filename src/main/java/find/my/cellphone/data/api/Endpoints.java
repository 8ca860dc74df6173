/*
 * Holds the relative request paths of the app's backend API as string constants, grouped by
 * feature. Two path styles sit side by side: operation names under the RestServiceImpl.svc prefix,
 * and resource-style paths such as users/... or devices/... . None starts with a slash, so a
 * Retrofit base URL resolves them beneath its own path rather than replacing it. The class has no
 * state or behaviour; callers only read the constants.
 */
package find.my.cellphone.data.api;

/**
 * Every member is a static final String compile-time constant, so Java inlines the values into the
 * classes that read them, and those classes keep the old text until they are recompiled.
 */
public class Endpoints {

    // User service
    public static final String SEARCH_USER = "RestServiceImpl.svc/search";
    public static final String CHECK_IS_PHONE_EXIST = "RestServiceImpl.svc/checkIfPhoneExist";
    public static final String CHECK_IS_EMAIL_EXIST = "RestServiceImpl.svc/checkIfEmailExist";
    /**
     * Registration with and without confirmation are two different server paths, not one path with
     * a flag, so the constant chosen decides the server operation.
     */
    public static final String REGISTER = "RestServiceImpl.svc/NewUser";
    public static final String REGISTER_WITHOUT_CONFIRM = "RestServiceImpl.svc/NewNoConfirmUser";
    public static final String UPDATE_USER = "RestServiceImpl.svc/UpdUser";
    public static final String UPDATE_FIREBASE_TOKEN = "RestServiceImpl.svc/updToken";
    public static final String GET_USER = "RestServiceImpl.svc/getUserNew2";
    public static final String GET_INVITER = "RestServiceImpl.svc/GetInviterIdByInviteCode";
    public static final String TRANSFER_USER = "RestServiceImpl.svc/transferUser";
    public static final String REMOVE_ACCOUNT = "RestServiceImpl.svc/remove";
    public static final String AUTH_WITH_APPLE = "RestServiceImpl.svc/LoginViaApple";
    public static final String AUTH_WITH_GOOGLE = "RestServiceImpl.svc/LoginViaGoogle";

    public static final String AUTH = "RestServiceImpl.svc/auth";
    public static final String SEND_CODE_BY_PHONE_NUMBER = "RestServiceImpl.svc/sendsmscode";
    public static final String SEND_CODE_BY_EMAIL = "RestServiceImpl.svc/sendCode";
    public static final String EXIT = "RestServiceImpl.svc/exit";
    public static final String UPDATE_COORDINATES = "RestServiceImpl.svc/setcoord";
    public static final String GET_USER_ALERT = "RestServiceImpl.svc/getuseralert";

    // Contacts
    public static final String GET_FRIENDS = "RestServiceImpl.svc/getContMapUser";
    public static final String GET_CONTACTS = "RestServiceImpl.svc/syncContNewNew";
    public static final String ADD_FRIEND = "RestServiceImpl.svc/newContact";
    public static final String REMOVE_FRIEND = "RestServiceImpl.svc/delContact";
    public static final String INVITE_CONTACT = "RestServiceImpl.svc/newInvite";
    public static final String UPDATE_USER_TRACKING_STATUS = "RestServiceImpl.svc/UpdateVisibility";
    public static final String UPDATE_ALL_TRACKING_STATUS = "RestServiceImpl.svc/updateUserVis";
    public static final String GET_USER_HISTORY = "RestServiceImpl.svc/getUserHistoryNewNew";
    public static final String GET_LOCATION = "RestServiceImpl.svc/getLocationbyPush";
    public static final String GET_LOCATION_BY_NAME = "RestServiceImpl.svc/userLocationbyName";
    /**
     * Unlike its neighbours this path has no RestServiceImpl.svc prefix, so it resolves to a
     * different location under the base URL even though it is grouped with contacts.
     */
    public static final String SET_BATTERY_NOTIFICATIONS = "users/set-battery-notifications-between-users";

    // Places
    public static final String CREATE_PLACE = "RestServiceImpl.svc/newPlace";
    public static final String UPDATE_PLACE = "RestServiceImpl.svc/updPlace";
    /**
     * The constant for removing a place carries the delEvent operation name; the string, not the
     * constant name, is what reaches the server.
     */
    public static final String REMOVE_PLACE = "RestServiceImpl.svc/delEvent";
    public static final String GET_PLACES = "RestServiceImpl.svc/getMyPlaces";
    public static final String GET_FAVORITE_LOCATIONS = "RestServiceImpl.svc/getFavoriteLocationsNew";
    public static final String ADD_USER_TO_PLACE = "RestServiceImpl.svc/followPlace";
    public static final String REMOVE_USER_FROM_PLACE = "RestServiceImpl.svc/unfollowPlace";

    // Buy subscription
    public static final String BUY_SUBSCRIPTION = "RestServiceImpl.svc/setAndroidPremiumNew";

    // Recover password
    public static final String RECOVERY_PASSWORD = "RestServiceImpl.svc/passRecovery";

    // Files
    public static final String UPLOAD_FILE = "RestServiceImpl.svc/upload";

    // Dialogs
    public static final String GET_DIALOGS = "RestServiceImpl.svc/getDialogs";
    public static final String GET_DIALOG_DETAILS = "RestServiceImpl.svc/getUserMessage";
    public static final String REMOVE_DIALOG = "RestServiceImpl.svc/delUserMessage";


    public static final String START_PASSWORD_RECOVERY_BY_EMAIL = "emails/{email}/start-password-recovery";
    public static final String CHECK_PASSWORD_RECOVERY_CODE_BY_EMAIL = "emails/{email}/check-password-recovery-code";
    public static final String FINISH_PASSWORD_RECOVERY_BY_EMAIL = "emails/{email}/finish-password-recovery";
    public static final String START_PASSWORD_RECOVERY_BY_PHONE = "phones/{phone}/start-password-recovery";
    public static final String CHECK_PASSWORD_RECOVERY_CODE_BY_PHONE = "phones/{phone}/check-password-recovery-code";
    public static final String FINISH_PASSWORD_RECOVERY_BY_PHONE = "phones/{phone}/finish-password-recovery";


    /**
     * From here on the paths use the resource style with no prefix.
     */
    public static final String USERS_NEARBY = "users/nearby";
    public static final String BIND_DEVICE = "devices/bind";

    public static final String CREATE_DEVICE = "devices/create";
    public static final String UPDATE_DEVICE = "devices/update";
    public static final String GET_DEVICES = "devices/get";
    public static final String GET_DEVICE_HISTORY = "devices/get-location-history";
    public static final String UPDATE_DEVICE_LOCATION = "devices/update-device-location";
    public static final String SET_PRIMARY = "devices/make-device-primary";
}
