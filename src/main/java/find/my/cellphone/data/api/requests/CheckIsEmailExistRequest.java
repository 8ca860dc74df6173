/*
 * Immutable e-mail check body: the private constructor forces callers through check(), which
 * passes email and sign straight through to final fields.
 */
package find.my.cellphone.data.api.requests;

import com.google.gson.annotations.Expose;

/**
 * Asks whether an account with this email exists.
 */
public class CheckIsEmailExistRequest {
    @Expose private final String email;
    @Expose private final String sign;

    private CheckIsEmailExistRequest(String email, String sign) {
        this.email = email;
        this.sign = sign;
    }

    public static CheckIsEmailExistRequest check(String email, String sign) {
        return new CheckIsEmailExistRequest(email, sign);
    }
}
