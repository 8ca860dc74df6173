// Stand-in for the task firebase-messaging's EnhancedIntentService.processIntent runs on the
// service's executor: handles the intent, then completes the caller's task.
package com.google.firebase.messaging;

import android.content.Intent;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class ProcessIntentTask implements Runnable {
    private final EnhancedIntentService service;
    private final Intent intent;
    private final TaskCompletionSource completion;

    public ProcessIntentTask(EnhancedIntentService service, Intent intent, TaskCompletionSource completion) {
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
