package async;

/**
 * The name the code gives to Kotlin's {@code kotlin.coroutines.ContinuationInterceptor}: the context
 * element that wraps continuations and is handed them back once they are done.
 */
public interface ContinuationInterceptor extends CoroutineContext.Element {
    void releaseInterceptedContinuation(Continuation<?> continuation);

    final class Key implements CoroutineContext.Key<ContinuationInterceptor> {
        public static final Key INSTANCE = new Key();

        private Key() {
        }
    }
}
