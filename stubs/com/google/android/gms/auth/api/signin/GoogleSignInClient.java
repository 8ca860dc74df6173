// Stand-in for com.google.android.gms.auth.api.signin.GoogleSignInClient (play-services-auth). s5.a_2
// is its obfuscated name; fields a context and d options carry the names the code reads.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GoogleSignInClient {

    public final Context a;
    public final GoogleSignInOptions d;

    public GoogleSignInClient(Context context, GoogleSignInOptions options) {
        this.a = context;
        this.d = options;
    }

    public Intent getSignInIntent() {
        return GoogleSignIn.signInIntent(a, d);
    }

    public Task<Void> signOut() {
        GoogleSignIn.signOut();
        return Tasks.forResult(null);
    }
}
