/*
 * Builds a user search body through two factories over a private of(); each fills exactly one of
 * email or phone and passes null for the other.
 */
package find.my.cellphone.data.api.requests;

import com.google.gson.annotations.Expose;

/**
 * Looks a user up by e-mail or phone number.
 */
public class SearchUserRequest {
    @Expose private String userId;
    @Expose private String sign;
    @Expose private String email;
    @Expose private String phone;

    private static SearchUserRequest of(String userId, String sign, String email, String phone) {
        SearchUserRequest request = new SearchUserRequest();
        request.userId = userId;
        request.sign = sign;
        request.email = email;
        request.phone = phone;
        return request;
    }

    /**
     * E.g. searchByEmail(id, s, mail) gives email=mail and phone=null.
     */
    public static SearchUserRequest searchByEmail(String userId, String sign, String email) {
        return of(userId, sign, email, null);
    }

    public static SearchUserRequest searchByPhoneNumber(String userId, String sign, String phone) {
        return of(userId, sign, null, phone);
    }
}
