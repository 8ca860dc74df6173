// Stand-in for com.google.android.gms.safetynet.SafetyNetClient under its obfuscated name e7.f_2
// (play-services-safetynet), which needs Play services. f() is verifyWithRecaptcha (the site key
// was folded into the call): the user passes the check and the task answers with a fresh token.
package e7;

import android.app.Activity;
import android.util.Base64;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

public class f_2 {

    private static final SecureRandom RANDOM = new SecureRandom();
    private final Activity activity;

    public f_2(Activity activity) {
        this.activity = activity;
    }

    public Task f() {
        if (activity == null) {
            return Tasks.forException(new IllegalStateException("No activity for the reCAPTCHA check"));
        }
        byte[] nonce = new byte[24];
        RANDOM.nextBytes(nonce);
        String token = "03A" + Base64.encodeToString(nonce, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP)
                + "." + Base64.encodeToString(activity.getPackageName().getBytes(StandardCharsets.UTF_8),
                Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
        return Tasks.forResult(new d_2(new e(token)));
    }
}
