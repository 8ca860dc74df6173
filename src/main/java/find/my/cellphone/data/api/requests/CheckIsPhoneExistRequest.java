/*
 * Immutable phone check body: the private constructor forces callers through check(), which passes
 * phone and sign straight through to final fields.
 */
package find.my.cellphone.data.api.requests;

import com.google.gson.annotations.Expose;

/**
 * Asks whether an account with this phone exists.
 */
public class CheckIsPhoneExistRequest {
    @Expose private final String phone;
    @Expose private final String sign;

    private CheckIsPhoneExistRequest(String phone, String sign) {
        this.phone = phone;
        this.sign = sign;
    }

    public static CheckIsPhoneExistRequest check(String phone, String sign) {
        return new CheckIsPhoneExistRequest(phone, sign);
    }
}
