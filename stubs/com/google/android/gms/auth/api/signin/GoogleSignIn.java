// Stand-in for com.google.android.gms.auth.api.signin.GoogleSignIn (play-services-auth), which needs
// Play services. The device's Google account is set by tests; the sign-in screen is not shown:
// signInResult(intent) answers a sign-in intent as the account picker would.
// Test hooks: setDeviceAccount(email, displayName) (null email: no account, the user cancels);
// signInResult(signInIntent) gives the result Intent to hand back to the activity
// (e.g. shadowOf(activity).receiveResult(signInIntent, Activity.RESULT_OK, data)).
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;
import android.util.Base64;

import com.google.android.gms.common.api.Status;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public final class GoogleSignIn {

    static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";
    static final String EXTRA_SERVER_CLIENT_ID = "serverClientId";
    static final String EXTRA_ID_TOKEN_REQUESTED = "idTokenRequested";
    static final String EXTRA_EMAIL_REQUESTED = "emailRequested";
    static final String EXTRA_PROFILE_REQUESTED = "profileRequested";
    public static final String EXTRA_ACCOUNT = "googleSignInAccount";
    public static final String EXTRA_STATUS = "googleSignInStatus";
    /** GoogleSignInStatusCodes.SIGN_IN_CANCELLED */
    static final int SIGN_IN_CANCELLED = 12501;

    private static String deviceEmail;
    private static String deviceDisplayName;
    private static GoogleSignInAccount lastSignedIn;

    private GoogleSignIn() {
    }

    /** Test hook: the Google account on the device; a null e-mail removes it. */
    public static synchronized void setDeviceAccount(String email, String displayName) {
        deviceEmail = email;
        deviceDisplayName = displayName;
    }

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient(context, options);
    }

    /** Test hook: the account signed in last, until signed out; or null. */
    public static synchronized GoogleSignInAccount getLastSignedInAccount(Context context) {
        return lastSignedIn;
    }

    static synchronized void signOut() {
        lastSignedIn = null;
    }

    /** The intent that starts a sign-in with these options. */
    static Intent signInIntent(Context context, GoogleSignInOptions options) {
        Intent intent = new Intent(ACTION_SIGN_IN);
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_SERVER_CLIENT_ID, options.getServerClientId());
        intent.putExtra(EXTRA_ID_TOKEN_REQUESTED, options.isIdTokenRequested() || options.getServerClientId() != null);
        intent.putExtra(EXTRA_EMAIL_REQUESTED, options.getScopes().contains(GoogleSignInOptions.SCOPE_EMAIL));
        intent.putExtra(EXTRA_PROFILE_REQUESTED, options.getScopes().contains(GoogleSignInOptions.SCOPE_PROFILE));
        return intent;
    }

    /**
     * Test hook: answers a sign-in intent. With a device account, the data carries that account, an
     * e-mail and display name if the options asked for them and, if an id token was asked for, an
     * unsigned JWT naming the server client id (aud), the account (sub), its e-mail and name. With
     * no device account, the data carries the cancelled status.
     */
    public static synchronized Intent signInResult(Intent signInIntent) {
        Intent data = new Intent();
        if (deviceEmail == null) {
            data.putExtra(EXTRA_STATUS, new Status(SIGN_IN_CANCELLED, "Sign in cancelled"));
            return data;
        }
        String id = UUID.nameUUIDFromBytes(deviceEmail.getBytes(StandardCharsets.UTF_8)).toString();
        boolean wantsEmail = signInIntent.getBooleanExtra(EXTRA_EMAIL_REQUESTED, false);
        boolean wantsProfile = signInIntent.getBooleanExtra(EXTRA_PROFILE_REQUESTED, false);
        String idToken = null;
        if (signInIntent.getBooleanExtra(EXTRA_ID_TOKEN_REQUESTED, false)) {
            idToken = idToken(signInIntent.getStringExtra(EXTRA_SERVER_CLIENT_ID), id,
                    wantsEmail ? deviceEmail : null, wantsProfile ? deviceDisplayName : null);
        }
        GoogleSignInAccount account = new GoogleSignInAccount(id, idToken, wantsEmail ? deviceEmail : null,
                wantsProfile ? deviceDisplayName : null);
        lastSignedIn = account;
        data.putExtra(EXTRA_ACCOUNT, account);
        data.putExtra(EXTRA_STATUS, Status.RESULT_SUCCESS);
        return data;
    }

    private static String idToken(String audience, String subject, String email, String name) {
        try {
            JSONObject header = new JSONObject().put("alg", "none").put("typ", "JWT");
            long now = System.currentTimeMillis() / 1000;
            JSONObject payload = new JSONObject()
                    .put("iss", "https://accounts.google.com")
                    .put("aud", audience)
                    .put("sub", subject)
                    .put("iat", now)
                    .put("exp", now + 3600);
            if (email != null) {
                payload.put("email", email);
            }
            if (name != null) {
                payload.put("name", name);
            }
            return encode(header.toString()) + "." + encode(payload.toString()) + ".";
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String encode(String json) {
        return Base64.encodeToString(json.getBytes(StandardCharsets.UTF_8),
                Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }
}
