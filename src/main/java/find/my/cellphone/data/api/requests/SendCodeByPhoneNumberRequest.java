package find.my.cellphone.data.api.requests;

import com.google.gson.annotations.Expose;

/**
 * Asks the server to text the verification code the app made; token is the reCAPTCHA token.
 */
public class SendCodeByPhoneNumberRequest {
    @Expose private final String sign;
    @Expose private final String phone;
    @Expose private final String code;
    @Expose private final String token;

    public SendCodeByPhoneNumberRequest(String sign, String phone, String code, String token) {
        this.sign = sign;
        this.phone = phone;
        this.code = code;
        this.token = token;
    }
}
