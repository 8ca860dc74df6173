// Stand-in for com.google.firebase.auth.OAuthProvider.Builder under its obfuscated name s8.v_2
// (firebase-auth). The code builds it for Sign in with Apple only and passes no provider id, so the
// builder is for apple.com; field a holds the parameters handed to GenericIdpActivity.
package s8;

import android.os.Bundle;

import com.google.firebase.auth.FirebaseAuth;

public class v_2 {

    public static final String KEY_PROVIDER_ID = "com.google.firebase.auth.KEY_PROVIDER_ID";
    public static final String KEY_PROVIDER_SCOPES = "com.google.firebase.auth.KEY_PROVIDER_SCOPES";
    public static final String KEY_FIREBASE_APP_NAME = "com.google.firebase.auth.KEY_FIREBASE_APP_NAME";

    public final Bundle a = new Bundle();

    public v_2(FirebaseAuth auth) {
        a.putString(KEY_PROVIDER_ID, "apple.com");
        a.putString(KEY_FIREBASE_APP_NAME, auth.a.getName());
    }
}
