package app.coroutines;

import async.Continuation;
import async.CoroutineContext;

/**
 * Kotlin's {@code kotlin.coroutines.jvm.internal.CompletedContinuation}: the marker a continuation
 * holds once its intercepted one is released.
 */
public final class CompletedContinuation implements Continuation<Object> {
    public static final CompletedContinuation INSTANCE = new CompletedContinuation();

    private CompletedContinuation() {
    }

    @Override
    public CoroutineContext getContext() {
        throw new IllegalStateException("This continuation is already complete");
    }
}
