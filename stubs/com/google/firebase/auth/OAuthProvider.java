// Stand-in for com.google.firebase.auth.OAuthProvider (firebase-auth): a generic OAuth identity
// provider. Its Builder keeps the parameters handed to GenericIdpActivity (provider id, scopes and
// the FirebaseApp's name); startSignIn starts that activity inside the app's own package.
package com.google.firebase.auth;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.auth.internal.GenericIdpActivity;

import java.util.ArrayList;
import java.util.List;

public class OAuthProvider extends FederatedAuthProvider {

    private final Bundle params;

    private OAuthProvider(Bundle params) {
        this.params = params;
    }

    public static Builder newBuilder(String providerId) {
        return newBuilder(providerId, FirebaseAuth.getInstance());
    }

    public static Builder newBuilder(String providerId, FirebaseAuth auth) {
        if (providerId == null || providerId.isEmpty()) {
            throw new IllegalArgumentException("Given String is empty or null");
        }
        if (auth == null) {
            throw new NullPointerException("null reference");
        }
        return new Builder(providerId, auth);
    }

    @Override
    void startSignIn(Activity activity) {
        Intent intent = new Intent("com.google.firebase.auth.internal.NONGMSCORE_SIGN_IN");
        intent.setClass(activity, GenericIdpActivity.class);
        intent.setPackage(activity.getPackageName());
        intent.putExtras(params);
        activity.startActivity(intent);
    }

    public static class Builder {

        private final Bundle params = new Bundle();

        private Builder(String providerId, FirebaseAuth auth) {
            params.putString(GenericIdpActivity.KEY_PROVIDER_ID, providerId);
            params.putString(GenericIdpActivity.KEY_FIREBASE_APP_NAME, auth.getApp().getName());
        }

        public Builder setScopes(List<String> scopes) {
            params.putStringArrayList(GenericIdpActivity.KEY_PROVIDER_SCOPES, new ArrayList<>(scopes));
            return this;
        }

        public OAuthProvider build() {
            return new OAuthProvider(params);
        }
    }
}
