package find.my.cellphone.data.api;

import io.reactivex.Single;

/**
 * Runs one Api task and hands its outcome to the listeners: loading() when the call starts, then
 * result() with the response or error() with the failure's message ("" when it has none). The
 * Api tasks deliver on the main thread, so the listeners run there.
 */
public class CallHandler<T> {

    public interface OnSuccessListener<T> {
        void result(T result);
    }

    public interface OnLoadingListener {
        void loading();
    }

    public interface OnErrorListener {
        void error(String message);
    }

    private OnSuccessListener<T> onSuccessListener;
    private OnLoadingListener onLoadingListener;
    private OnErrorListener onErrorListener;

    public CallHandler<T> addOnSuccessListener(OnSuccessListener<T> listener) {
        onSuccessListener = listener;
        return this;
    }

    public CallHandler<T> addOnLoadingListener(OnLoadingListener listener) {
        onLoadingListener = listener;
        return this;
    }

    public CallHandler<T> addOnErrorListener(OnErrorListener listener) {
        onErrorListener = listener;
        return this;
    }

    public void callApi(Single<?> task) {
        handleLoading(this);
        task.subscribe(result -> handleResult(this, result), error -> handleError(this, error));
    }

    public static void handleLoading(CallHandler handler) {
        if (handler.onLoadingListener != null) {
            handler.onLoadingListener.loading();
        }
    }

    @SuppressWarnings("unchecked")
    public static void handleResult(CallHandler handler, Object result) {
        if (handler.onSuccessListener != null) {
            handler.onSuccessListener.result(result);
        }
    }

    public static void handleError(CallHandler handler, Throwable error) {
        if (handler.onErrorListener != null) {
            handler.onErrorListener.error(error.getMessage() != null ? error.getMessage() : "");
        }
    }

    public static void handleValue(CallHandler handler, Object result) {
        handleResult(handler, result);
    }

    public static void handleFailure(CallHandler handler, Throwable error) {
        handleError(handler, error);
    }

    public static void handleThrowable(CallHandler handler, Throwable error) {
        handleError(handler, error);
    }

    public static void handleCompletion(CallHandler handler) {
    }
}
