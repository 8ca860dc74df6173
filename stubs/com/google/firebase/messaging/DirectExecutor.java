// Stand-in for firebase-messaging's direct executor (Runnable::run); the int is the index R8 gave
// the merged lambda.
package com.google.firebase.messaging;

import java.util.concurrent.Executor;

public final class DirectExecutor implements Executor {
    public final int kind;

    public DirectExecutor(int kind) {
        this.kind = kind;
    }

    @Override
    public void execute(Runnable command) {
        command.run();
    }
}
