// Stand-in for com.google.android.gms.safetynet.SafetyNetApi (play-services-safetynet): the reCAPTCHA
// response, whose getTokenResult() is the user response token.
package com.google.android.gms.safetynet;

public interface SafetyNetApi {

    class RecaptchaTokenResponse {

        private final String token;

        RecaptchaTokenResponse(String token) {
            this.token = token;
        }

        public String getTokenResult() {
            return token;
        }
    }
}
