// Stand-in for com.google.android.gms.auth.api.signin.GoogleSignInResult under its obfuscated name
// s5.b_2 (play-services-auth): a status, b account.
package s5;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

public class b_2 {

    public final Status a;
    public final GoogleSignInAccount b;

    public b_2(GoogleSignInAccount account, Status status) {
        this.b = account;
        this.a = status;
    }
}
