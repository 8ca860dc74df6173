// Stand-in for the task firebase-messaging's EnhancedIntentService.processIntent runs on the
// service's executor: handles the intent, then completes the caller's task.
package com.google.firebase.messaging;

import android.content.Intent;

import i7.i_2;

public final class ProcessIntentTask implements Runnable {
    private final EnhancedIntentService service;
    private final Intent intent;
    private final i_2 completion;

    public ProcessIntentTask(EnhancedIntentService service, Intent intent, i_2 completion) {
        this.service = service;
        this.intent = intent;
        this.completion = completion;
    }

    @Override
    public void run() {
        try {
            service.handleIntent(intent);
        } finally {
            completion.d(null);
        }
    }
}
