/*
 * Holds the body of an Apple sign-in call; it is built only through auth(), which copies its seven
 * arguments into the fields one to one.
 */
package find.my.cellphone.data.api.requests;

import com.google.gson.annotations.Expose;

/**
 * Sign-in with Apple: identityToken identifies the Apple account, rawNonce carries its e-mail.
 */
public class AuthWithAppleRequest {
    @Expose private String authorizationCode;
    @Expose private String identityToken;
    @Expose private String rawNonce;
    @Expose private String appId;
    @Expose private String client;
    @Expose private String deviceId;
    @Expose private String sign;

    /**
     * Arguments are stored as given, in the same order as the fields are declared; a null argument
     * leaves its field null.
     */
    public static AuthWithAppleRequest auth(String authorizationCode, String identityToken, String rawNonce, String appId, String client, String deviceId, String sign) {
        AuthWithAppleRequest request = new AuthWithAppleRequest();
        request.authorizationCode = authorizationCode;
        request.identityToken = identityToken;
        request.rawNonce = rawNonce;
        request.appId = appId;
        request.client = client;
        request.deviceId = deviceId;
        request.sign = sign;
        return request;
    }
}
