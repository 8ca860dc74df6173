package rx;

/**
 * The name the code gives to RxJava 2's {@link io.reactivex.functions.Action}.
 */
public interface Action extends io.reactivex.functions.Action {
}
