package app.listeners;

import android.content.Intent;
import android.os.Binder;
import android.util.Log;

import com.google.android.gms.tasks.TaskCompletionSource;

import app.listeners.h_2;
import app.listeners.j_2;
import app.listeners.k_2;
import y9.k_2$a;
import app.listeners.x0_2;

public final class ServiceBinder extends Binder {

    public final BindingSource bindingHolder;

    public ServiceBinder(k_2$a holder) {
        this.bindingHolder = holder;
    }

    // Runs the bound intent on the service's executor and completes the caller when done.
    public final void handleIntent(x0_2.a_2 binder) {
        // Any caller whose uid differs from this process's uid is rejected before the intent is
        // read.
        if (Binder.getCallingUid() != android.os.Process.myUid()) {
            throw new SecurityException("Binding only allowed within app");
        }
        if (Log.isLoggable("FirebaseMessaging", 3)) {
            Log.d("FirebaseMessaging", "service received new intent via bind strategy");
        }
        Intent intent = binder.a;
        // This cast only holds because the constructor accepts nothing but a k_2$a.
        k_2 owner = ((k_2$a) bindingHolder).this$0;

        TaskCompletionSource completion = new TaskCompletionSource();
        owner.a.execute(new j_2(owner, intent, completion));

        h_2 t = new h_2(1);
        // Kind 0 does not matter for onComplete; that method casts target back to the binder passed
        // here.
        ResultCallback cb = new ResultCallback(0, binder);
        completion.getTask().addOnCompleteListener(t, cb);
    }

    public interface BindingSource {}
}
