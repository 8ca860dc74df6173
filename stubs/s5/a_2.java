// Stand-in for com.google.android.gms.auth.api.signin.GoogleSignInClient under its obfuscated name
// s5.a_2 (play-services-auth): f() signs out, g() tells how sign-in runs (4: through the Play
// services sign-in intent, which the stand-in always offers).
package s5;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.tasks.Task;

public class a_2 extends GoogleSignInClient {

    public a_2(Context context, GoogleSignInOptions options) {
        super(context, options);
    }

    public Task<Void> f() {
        return signOut();
    }

    public int g() {
        return 4;
    }
}
