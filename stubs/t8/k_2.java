// Stand-in for the result receiver of firebase-auth's web sign-in (obfuscated as t8.k_2): takes the
// result GenericIdpActivity sends, signs the user in to FirebaseAuth and completes the source's
// task with the AuthResult, or fails it with the status sent. Then it unregisters itself.
package t8;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.firebase_auth_api.kg;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.internal.GenericIdpActivity;

public final class k_2 extends BroadcastReceiver {

    private final l_2 registration;
    private final Activity activity;
    private final TaskCompletionSource source;
    private final FirebaseAuth auth;

    public k_2(l_2 registration, Activity activity, TaskCompletionSource source, FirebaseAuth auth) {
        this.registration = registration;
        this.activity = activity;
        this.source = source;
        this.auth = auth;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(this);
        registration.a = false;
        registration.b = null;
        Status status = intent.getParcelableExtra(GenericIdpActivity.EXTRA_STATUS);
        if (status != null && !status.isSuccess()) {
            source.trySetException(kg.a(status));
            return;
        }
        source.trySetResult(auth.signInWithIdpResult(intent));
    }
}
