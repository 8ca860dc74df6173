package tasks;

import io.reactivex.Single;

/**
 * The name the code gives to RxJava 2's {@link Single}: a single-valued asynchronous result.
 */
public abstract class Task<T> extends Single<T> {
}
