/*
 * Builds the body of a login or registration call. Four factories go through one private of();
 * each sets exactly one of email or phone and passes null for the other, and the two login
 * factories also pass name as null.
 */
package find.my.cellphone.data.api.requests;

import com.google.gson.annotations.Expose;

/**
 * Login (AUTH) or registration by e-mail or phone number and password.
 */
public class AuthRegisterRequest {
    @Expose private String name;
    @Expose private String email;
    @Expose private String phone;
    @Expose private String password;
    @Expose private String sign;

    /**
     * Private, so instances come only from the named factories; any field a factory passes as null
     * stays null in the request.
     */
    private static AuthRegisterRequest of(String name, String email, String phone, String password, String sign) {
        AuthRegisterRequest request = new AuthRegisterRequest();
        request.name = name;
        request.email = email;
        request.phone = phone;
        request.password = password;
        request.sign = sign;
        return request;
    }

    /**
     * E.g. loginByEmail(mail, pw, s) gives name=null, email=mail, phone=null, password=pw, sign=s.
     */
    public static AuthRegisterRequest loginByEmail(String email, String password, String sign) {
        return of(null, email, null, password, sign);
    }

    public static AuthRegisterRequest loginByPhone(String phone, String password, String sign) {
        return of(null, null, phone, password, sign);
    }

    public static AuthRegisterRequest registerByEmail(String name, String email, String password, String sign) {
        return of(name, email, null, password, sign);
    }

    public static AuthRegisterRequest registerByPhone(String name, String phone, String password, String sign) {
        return of(name, null, phone, password, sign);
    }
}
