package app.listeners;

import android.content.Intent;
import android.os.Binder;
import android.util.Log;

import com.google.android.gms.tasks.TaskCompletionSource;

import com.google.firebase.messaging.DirectExecutor;
import com.google.firebase.messaging.ProcessIntentTask;
import com.google.firebase.messaging.EnhancedIntentService;
import com.google.firebase.messaging.EnhancedIntentService.BoundIntentHandler;
import com.google.firebase.messaging.WithinAppServiceConnection;

public final class ServiceBinder extends Binder {

    public final BindingSource handler;

    public ServiceBinder(BoundIntentHandler handler) {
        this.handler = handler;
    }

    // Runs the bound intent on the service's executor and completes the caller when done.
    public final void handleIntent(WithinAppServiceConnection.BindRequest request) {
        // Any caller whose uid differs from this process's uid is rejected before the intent is
        // read.
        if (Binder.getCallingUid() != android.os.Process.myUid()) {
            throw new SecurityException("Binding only allowed within app");
        }
        if (Log.isLoggable("FirebaseMessaging", Log.DEBUG)) {
            Log.d("FirebaseMessaging", "service received new intent via bind strategy");
        }
        Intent intent = request.intent;
        // This cast only holds because the constructor accepts nothing but a BoundIntentHandler.
        EnhancedIntentService owner = ((BoundIntentHandler) handler).service;

        TaskCompletionSource completion = new TaskCompletionSource();
        owner.executor.execute(new ProcessIntentTask(owner, intent, completion));

        DirectExecutor executor = new DirectExecutor(1);
        // Kind 0 does not matter for onComplete; that method casts target back to the request passed
        // here.
        ResultCallback callback = new ResultCallback(0, request);
        completion.getTask().addOnCompleteListener(executor, callback);
    }

    public interface BindingSource {}
}
