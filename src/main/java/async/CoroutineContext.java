package async;

/**
 * The name the code gives to Kotlin's {@code kotlin.coroutines.CoroutineContext}: a set of elements,
 * each found by its key.
 */
public interface CoroutineContext {
    <E extends Element> E get(Key<E> key);

    interface Key<E extends Element> {
    }

    /** An element of a context is itself a context. */
    interface Element extends CoroutineContext {
    }
}
