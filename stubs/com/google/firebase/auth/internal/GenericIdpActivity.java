// Stand-in for com.google.firebase.auth.internal.GenericIdpActivity (firebase-auth): the web sign-in
// with an identity provider (here apple.com). It signs in with the account set by
// FirebaseAuth.setIdpAccount (its e-mail and display name) and sends the result as a local broadcast
// to the receiver that the sign-in registered; when no receiver takes it, a successful result is kept
// as FirebaseAuth's pending result. Then it finishes. A test runs it with the intent the app started,
// e.g. Robolectric.buildActivity(GenericIdpActivity.class, startedIntent).create().
package com.google.firebase.auth.internal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.common.api.Status;
import com.google.firebase.auth.FirebaseAuth;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class GenericIdpActivity extends Activity {

    public static final String KEY_PROVIDER_ID = "com.google.firebase.auth.KEY_PROVIDER_ID";
    public static final String KEY_PROVIDER_SCOPES = "com.google.firebase.auth.KEY_PROVIDER_SCOPES";
    public static final String KEY_FIREBASE_APP_NAME = "com.google.firebase.auth.KEY_FIREBASE_APP_NAME";

    public static final String ACTION_RESULT = "com.google.firebase.auth.ACTION_RECEIVE_FIREBASE_AUTH_INTENT";
    public static final String EXTRA_STATUS = "com.google.firebase.auth.internal.STATUS";
    public static final String EXTRA_PROVIDER_ID = "com.google.firebase.auth.internal.PROVIDER_ID";
    public static final String EXTRA_PROVIDER_USER_ID = "com.google.firebase.auth.internal.PROVIDER_USER_ID";
    public static final String EXTRA_EMAIL = "com.google.firebase.auth.internal.EMAIL";
    public static final String EXTRA_DISPLAY_NAME = "com.google.firebase.auth.internal.DISPLAY_NAME";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent started = getIntent();
        String providerId = started.getStringExtra(KEY_PROVIDER_ID);
        Intent result = new Intent(ACTION_RESULT);
        String[] account = FirebaseAuth.idpAccount();
        if (providerId == null) {
            result.putExtra(EXTRA_STATUS, new Status(17011, "No provider id given"));
        } else if (account == null) {
            result.putExtra(EXTRA_STATUS, new Status(17058, "The web operation was canceled by the user."));
        } else {
            result.putExtra(EXTRA_PROVIDER_ID, providerId);
            result.putExtra(EXTRA_PROVIDER_USER_ID,
                    UUID.nameUUIDFromBytes((providerId + ":" + account[0]).getBytes(StandardCharsets.UTF_8)).toString());
            result.putExtra(EXTRA_EMAIL, account[0]);
            result.putExtra(EXTRA_DISPLAY_NAME, account[1]);
            result.putExtra(EXTRA_STATUS, new Status(0, null));
        }
        if (!LocalBroadcastManager.getInstance(this).sendBroadcast(result)) {
            Status status = result.getParcelableExtra(EXTRA_STATUS);
            if (status.isSuccess()) {
                FirebaseAuth.getInstance().keepPendingResult(result);
            }
        }
        finish();
    }
}
