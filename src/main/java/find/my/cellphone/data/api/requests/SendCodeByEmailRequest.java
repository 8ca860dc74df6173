package find.my.cellphone.data.api.requests;

import com.google.gson.annotations.Expose;

/**
 * Asks the server to e-mail the verification code the app made.
 */
public class SendCodeByEmailRequest {
    @Expose private final String sign;
    @Expose private final String email;
    @Expose private final String code;

    public SendCodeByEmailRequest(String sign, String email, String code) {
        this.sign = sign;
        this.email = email;
        this.code = code;
    }
}
