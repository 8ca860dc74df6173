/*
 * Holds the body of a Google sign-in call; it is built only through auth(), which copies its six
 * arguments into the fields one to one.
 */
package find.my.cellphone.data.api.requests;

import com.google.gson.annotations.Expose;

/**
 * Sign-in with Google: authorizationCode carries the display name, identityToken the id token.
 */
public class AuthWithGoogleRequest {
    @Expose private String authorizationCode;
    @Expose private String identityToken;
    @Expose private String appId;
    @Expose private String client;
    @Expose private String deviceId;
    @Expose private String sign;

    /**
     * Same shape as the Apple factory but with no rawNonce argument; a null argument leaves its
     * field null.
     */
    public static AuthWithGoogleRequest auth(String authorizationCode, String identityToken, String appId, String client, String deviceId, String sign) {
        AuthWithGoogleRequest request = new AuthWithGoogleRequest();
        request.authorizationCode = authorizationCode;
        request.identityToken = identityToken;
        request.appId = appId;
        request.client = client;
        request.deviceId = deviceId;
        request.sign = sign;
        return request;
    }
}
