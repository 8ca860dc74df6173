// Stand-in for firebase-messaging's EnhancedIntentService.processIntent task under its obfuscated
// name (app.listeners.j_2): handles the intent, then completes the caller's task.
package app.listeners;

import android.content.Intent;

import i7.i_2;

public final class j_2 implements Runnable {
    private final k_2 service;
    private final Intent intent;
    private final i_2 completion;

    public j_2(k_2 service, Intent intent, i_2 completion) {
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
