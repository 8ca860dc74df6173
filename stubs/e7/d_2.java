// Stand-in for com.google.android.gms.safetynet.SafetyNetApi.RecaptchaTokenResponse under its
// obfuscated name e7.d_2 (play-services-safetynet): b is the result data (an e7.e).
package e7;

public class d_2 {

    public final Object b;

    public d_2(e result) {
        this.b = result;
    }
}
