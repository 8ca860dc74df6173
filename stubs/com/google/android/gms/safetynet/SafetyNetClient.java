// Stand-in for com.google.android.gms.safetynet.SafetyNetClient (play-services-safetynet), which needs
// Play services. verifyWithRecaptcha: the user passes the check and the task answers with a fresh
// token, whatever the site key.
package com.google.android.gms.safetynet;

import android.app.Activity;
import android.util.Base64;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

public class SafetyNetClient {

    private static final SecureRandom RANDOM = new SecureRandom();
    private final Activity activity;

    SafetyNetClient(Activity activity) {
        this.activity = activity;
    }

    public Task<SafetyNetApi.RecaptchaTokenResponse> verifyWithRecaptcha(String siteKey) {
        if (activity == null) {
            return Tasks.forException(new IllegalStateException("No activity for the reCAPTCHA check"));
        }
        byte[] nonce = new byte[24];
        RANDOM.nextBytes(nonce);
        String token = "03A" + Base64.encodeToString(nonce, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP)
                + "." + Base64.encodeToString(activity.getPackageName().getBytes(StandardCharsets.UTF_8),
                Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
        return Tasks.forResult(new SafetyNetApi.RecaptchaTokenResponse(token));
    }
}
