/*
 * Base for continuations that carry their own coroutine context and cache an intercepted form of
 * themselves. The context is either given directly or taken from the completion.
 * releaseIntercepted returns the cached continuation to the context's interceptor and then
 * replaces it with a completed marker.
 */
package app.coroutines;

import java.util.Objects;

import async.Continuation;
import async.ContinuationInterceptor;
import async.CoroutineContext;

public abstract class ContinuationImpl extends BaseContinuation {

    public final CoroutineContext _context;

    public transient Continuation<Object> intercepted;

    public ContinuationImpl(Continuation<Object> completion, CoroutineContext context) {
        super(completion);
        _context = context;
    }

    public ContinuationImpl(Continuation<Object> completion) {
        // A null completion leaves the context null, and getContext then throws
        // NullPointerException.
        this(completion, completion != null ? completion.getContext() : null);
    }

    @Override
    public final CoroutineContext getContext() {
        CoroutineContext context = _context;
        Objects.requireNonNull(context);
        return context;
    }

    // Hands the intercepted continuation back to its interceptor and marks this one as released.
    @Override
    public final void releaseIntercepted() {
        final Continuation<Object> intercepted = this.intercepted;
        // A null or self reference means there is no separate intercepted continuation, so the
        // interceptor is not contacted.
        if (intercepted != null && intercepted != this) {
            final CoroutineContext context = getContext();
            Objects.requireNonNull(context);
            final CoroutineContext.Element element = context.get(ContinuationInterceptor.Key.INSTANCE);
            Objects.requireNonNull(element);
            ((ContinuationInterceptor) element).releaseInterceptedContinuation(intercepted);
        }
        this.intercepted = CompletedContinuation.INSTANCE;
    }
}
