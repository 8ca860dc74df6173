/*
 * Each repository carries the sign it was built with and a reference to the Api singleton. The
 * static signing helpers keep no state: they only append the salt and hash. The three friend
 * methods use neither this instance's sign nor its api; they hand straight to SignalAdapter's
 * friend repository and return its LiveData.
 */
package repository;

import androidx.lifecycle.MutableLiveData;

import find.my.cellphone.data.api.Api;

import app.callbacks2.FriendRepository;
import app.media.SignalAdapter;
import model.User;
import utils.ClientInfo;

/**
 * Base of the repositories: the Api, the session sign it was made with, and the request signature
 * (the hash of a value followed by the app's salt), which callers name in several ways.
 */
public class ApiRepository {
    /**
     * Appended after the value before hashing, so changing it changes every signature produced.
     */
    private static final String SIGN_SALT = "SIGN_SALT_PLACEHOLDER";

    public String sign;
    /**
     * Api.getInstance() is read when the repository is built. mApi and service hold the same
     * reference, not copies.
     */
    public Object api = Api.getInstance();
    public Object mApi = api;
    public Object service = api;

    public ApiRepository(String sign) {
        this.sign = sign;
    }

    public static String sign(String value) {
        // For the value "42", this hashes "42" followed by the salt. A null value becomes "null"
        // through string concatenation before hashing.
        return ClientInfo.hash(value + SIGN_SALT);
    }

    /**
     * Each alias below returns exactly sign(value), so all of them give the same result for the
     * same input.
     */
    public static String createSign(String value) { return sign(value); }

    public static String hash(String value) { return sign(value); }

    public static String hashValue(String value) { return sign(value); }

    public static String getHash(String value) { return sign(value); }

    public static String getToken(String value) { return sign(value); }

    public static String getProfileToken(String value) { return sign(value); }

    public static String getAuthToken(String value) { return sign(value); }

    public static String getAuthKey(String value) { return sign(value); }

    public static String getSignature(String value) { return sign(value); }

    public static String createToken(String value) { return sign(value); }

    public static String signRequest(String value) { return sign(value); }

    public static String getSignedProfileId(String value) { return sign(value); }

    public static String generateDeviceSign(String value) { return sign(value); }

    public static String encodeUserId(String value) { return sign(value); }

    /**
     * Ignores this.sign; the friend repository is fetched from SignalAdapter on each call.
     */
    public MutableLiveData addFriend(User user) { return SignalAdapter.getFriendRepository().addFriend2(user); }

    public MutableLiveData inviteContactByEmail(String email, String name) { return SignalAdapter.getFriendRepository().inviteByEmail(email, name); }

    public MutableLiveData inviteContactByPhoneNumber(String phoneNumber, String name) { return SignalAdapter.getFriendRepository().inviteByPhoneNumber(phoneNumber, name); }
}
