package app.coroutines;

import async.Continuation;

import java.io.Serializable;

/**
 * Kotlin's {@code kotlin.coroutines.jvm.internal.BaseContinuationImpl} as this code uses it: a
 * continuation that keeps the one it completes, and releases what it intercepted.
 */
public abstract class BaseContinuation implements Continuation<Object>, Serializable {
    public final Continuation<Object> completion;

    public BaseContinuation(Continuation<Object> completion) {
        this.completion = completion;
    }

    public void releaseIntercepted() {
    }
}
