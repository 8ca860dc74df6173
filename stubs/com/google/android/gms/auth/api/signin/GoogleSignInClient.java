// Stand-in for com.google.android.gms.auth.api.signin.GoogleSignInClient (play-services-auth), made by
// GoogleSignIn.getClient. Sign-in always runs through the Play services sign-in intent; getSignInIntent
// logs that at debug level under the tag GoogleSignInCommon, as the library's sign-in helper does.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GoogleSignInClient {

    private static final String LOG_TAG = "GoogleSignInCommon";

    private final Context context;
    private final GoogleSignInOptions options;

    GoogleSignInClient(Context context, GoogleSignInOptions options) {
        this.context = context;
        this.options = options;
    }

    public Intent getSignInIntent() {
        if (Log.isLoggable(LOG_TAG, Log.DEBUG)) {
            Log.d(LOG_TAG, "getSignInIntent()");
        }
        return GoogleSignIn.signInIntent(context, options);
    }

    public Task<Void> signOut() {
        GoogleSignIn.signOut();
        return Tasks.forResult(null);
    }
}
