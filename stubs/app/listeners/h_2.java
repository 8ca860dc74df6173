// Stand-in for firebase-messaging's direct executor (Runnable::run) under its obfuscated name
// (app.listeners.h_2); the int is the index R8 gave the merged lambda.
package app.listeners;

import java.util.concurrent.Executor;

public final class h_2 implements Executor {
    public final int kind;

    public h_2(int kind) {
        this.kind = kind;
    }

    @Override
    public void execute(Runnable command) {
        command.run();
    }
}
