package rx;

/**
 * The name the code gives to RxJava 2's {@link io.reactivex.functions.Consumer}.
 */
public interface Consumer extends io.reactivex.functions.Consumer<Object> {
}
