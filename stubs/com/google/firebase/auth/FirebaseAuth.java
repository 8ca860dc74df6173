// Stand-in for com.google.firebase.auth.FirebaseAuth (firebase-auth), which needs Play services and
// Google's servers. It keeps the signed-in user. startActivityForSignInWithProvider runs the web
// sign-in with an identity provider: it registers a local-broadcast receiver for the result (one at a
// time: a second sign-in that starts before the first one's result arrives gets a task that has
// already failed with status 17057), writes the app's name to the ProcessDeathHelper preferences and
// starts GenericIdpActivity, which signs in with the account that tests set here. A result that finds
// no receiver is kept as the pending result, which getPendingAuthResult hands out for an hour.
// Test hook: setIdpAccount(email, displayName) (null e-mail: the user cancels the web sign-in).
package com.google.firebase.auth;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseException;
import com.google.firebase.auth.internal.FirebaseUserImpl;
import com.google.firebase.auth.internal.GenericIdpActivity;
import com.google.firebase.auth.internal.UserInfoImpl;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class FirebaseAuth {

    private static final long PENDING_RESULT_LIFETIME_MS = 3600000L;

    private static FirebaseAuth instance;
    private static String idpEmail;
    private static String idpDisplayName;

    private final FirebaseApp app = FirebaseApp.getInstance();
    private FirebaseUser currentUser;
    private Task<AuthResult> pendingResult;
    private long pendingResultTime;
    private BroadcastReceiver idpResultReceiver;

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    /** Test hook: the account the identity provider's sign-in page signs in with. */
    public static synchronized void setIdpAccount(String email, String displayName) {
        idpEmail = email;
        idpDisplayName = displayName;
    }

    /** The account set by setIdpAccount: {e-mail, display name}, or null. */
    public static synchronized String[] idpAccount() {
        return idpEmail == null ? null : new String[]{idpEmail, idpDisplayName};
    }

    public FirebaseApp getApp() {
        return app;
    }

    public synchronized FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public synchronized void signOut() {
        currentUser = null;
    }

    /** The task of a web sign-in that finished while no one listened, less than an hour ago; or null. */
    public Task<AuthResult> getPendingAuthResult() {
        return System.currentTimeMillis() - pendingResultTime < PENDING_RESULT_LIFETIME_MS ? pendingResult : null;
    }

    public Task<AuthResult> startActivityForSignInWithProvider(Activity activity, FederatedAuthProvider provider) {
        TaskCompletionSource<AuthResult> source = new TaskCompletionSource<>();
        if (idpResultReceiver != null) {
            return Tasks.forException(exceptionFor(new Status(17057, null)));
        }
        idpResultReceiver = new IdpResultReceiver(activity, source);
        LocalBroadcastManager.getInstance(activity).registerReceiver(idpResultReceiver,
                new IntentFilter(GenericIdpActivity.ACTION_RESULT));
        // commit() writes synchronously, so the app name is on disk before the sign-in activity takes
        // the foreground.
        SharedPreferences.Editor editor = activity.getApplicationContext()
                .getSharedPreferences("com.google.firebase.auth.internal.ProcessDeathHelper", 0).edit();
        editor.putString("firebaseAppName", app.getName());
        editor.commit();
        provider.startSignIn(activity);
        return source.getTask();
    }

    /** Signs in the user that a GenericIdpActivity result names and keeps that as the pending result. */
    public void keepPendingResult(Intent result) {
        pendingResult = Tasks.forResult(signInWithIdpResult(result));
        pendingResultTime = System.currentTimeMillis();
    }

    /** Signs in the user that a GenericIdpActivity result names, and returns the AuthResult. */
    public AuthResult signInWithIdpResult(Intent result) {
        String providerId = result.getStringExtra(GenericIdpActivity.EXTRA_PROVIDER_ID);
        String providerUserId = result.getStringExtra(GenericIdpActivity.EXTRA_PROVIDER_USER_ID);
        String email = result.getStringExtra(GenericIdpActivity.EXTRA_EMAIL);
        String displayName = result.getStringExtra(GenericIdpActivity.EXTRA_DISPLAY_NAME);
        String uid = UUID.nameUUIDFromBytes((providerId + ":" + providerUserId).getBytes(StandardCharsets.UTF_8))
                .toString().replace("-", "");
        UserInfoImpl firebaseRecord = new UserInfoImpl(uid, "firebase", displayName, providerUserId, email);
        List<UserInfo> providerData = new ArrayList<>();
        providerData.add(new UserInfoImpl(providerUserId, providerId, displayName, providerUserId, email));
        FirebaseUserImpl user = new FirebaseUserImpl(firebaseRecord, providerData);
        synchronized (this) {
            currentUser = user;
        }
        return new AuthResult() {
            @Override
            public FirebaseUser getUser() {
                return user;
            }
        };
    }

    /** The exception of a failed status, as firebase-auth words it. */
    private static FirebaseException exceptionFor(Status status) {
        String message = status.getStatusMessage();
        if (message == null || message.isEmpty()) {
            message = status.getStatusCode() == 17057
                    ? "A web sign-in operation is already in progress."
                    : CommonStatusCodes.getStatusCodeString(status.getStatusCode());
        }
        return new FirebaseException("An internal error has occurred. [ " + message + " ]");
    }

    /**
     * The receiver of the web sign-in's result: unregisters itself, then completes the sign-in's task
     * with the AuthResult, or fails it with the status sent.
     */
    private final class IdpResultReceiver extends BroadcastReceiver {

        private final Activity activity;
        private final TaskCompletionSource<AuthResult> source;

        IdpResultReceiver(Activity activity, TaskCompletionSource<AuthResult> source) {
            this.activity = activity;
            this.source = source;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            LocalBroadcastManager.getInstance(activity).unregisterReceiver(this);
            idpResultReceiver = null;
            Status status = intent.getParcelableExtra(GenericIdpActivity.EXTRA_STATUS);
            if (status != null && !status.isSuccess()) {
                source.trySetException(exceptionFor(status));
                return;
            }
            source.trySetResult(signInWithIdpResult(intent));
        }
    }
}
