package async;

/**
 * The name the code gives to Kotlin's {@code kotlin.coroutines.Continuation}, with the member its
 * callers use: the context the continuation runs in.
 */
public interface Continuation<T> {
    CoroutineContext getContext();
}
