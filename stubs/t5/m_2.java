// Stand-in for the sign-in intent helper of play-services-auth (obfuscated as t5.m_2): field a is its
// logger, a(context, options) the intent that starts a Google sign-in.
package t5;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

public final class m_2 {

    public static final c6.a_2 a = new c6.a_2("GoogleSignInCommon");

    public static Intent a(Context context, GoogleSignInOptions options) {
        a.a("getSignInIntent()");
        return new GoogleSignInClient(context, options).getSignInIntent();
    }

    private m_2() {
    }
}
