/*
 * Builds an invite body through three factories that share one private of(). Each factory sets
 * only the fields its channel uses and passes null for the rest, while userId, sign and code are
 * always set.
 */
package find.my.cellphone.data.api.requests;

import com.google.gson.annotations.Expose;

/**
 * Registers an invite code of the user, sent by e-mail, SMS or shown as a QR code.
 */
public class NewInviteRequest {
    @Expose private String userId;
    @Expose private String sign;
    @Expose private String email;
    @Expose private String phone;
    @Expose private String name;
    @Expose private String code;

    private static NewInviteRequest of(String userId, String sign, String email, String phone, String name, String code) {
        NewInviteRequest request = new NewInviteRequest();
        request.userId = userId;
        request.sign = sign;
        request.email = email;
        request.phone = phone;
        request.name = name;
        request.code = code;
        return request;
    }

    /**
     * Sets email and name; phone stays null.
     */
    public static NewInviteRequest inviteByEmail(String userId, String sign, String email, String name, String code) {
        return of(userId, sign, email, null, name, code);
    }

    /**
     * Sets phone and name; email stays null.
     */
    public static NewInviteRequest inviteByPhoneNumber(String userId, String sign, String phone, String name, String code) {
        return of(userId, sign, null, phone, name, code);
    }

    /**
     * A QR invite carries only the code, so email, phone and name are all null.
     */
    public static NewInviteRequest inviteByQRCode(String userId, String sign, String code) {
        return of(userId, sign, null, null, null, code);
    }
}
