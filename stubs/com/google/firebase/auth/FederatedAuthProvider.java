// Stand-in for com.google.firebase.auth.FederatedAuthProvider (firebase-auth): an identity provider
// whose sign-in runs on the web; startSignIn starts that sign-in's activity.
package com.google.firebase.auth;

import android.app.Activity;

public abstract class FederatedAuthProvider {

    abstract void startSignIn(Activity activity);
}
