// Stand-in for firebase-messaging's EnhancedIntentService.processIntent task under its obfuscated
// name (app.listeners.j_2): handles the intent, then completes the caller's task.
package app.listeners;

import android.content.Intent;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class j_2 implements Runnable {
    private final k_2 service;
    private final Intent intent;
    private final TaskCompletionSource completion;

    public j_2(k_2 service, Intent intent, TaskCompletionSource completion) {
        this.service = service;
        this.intent = intent;
        this.completion = completion;
    }

    @Override
    public void run() {
        try {
            service.handleIntent(intent);
        } finally {
            completion.trySetResult(null);
        }
    }
}
