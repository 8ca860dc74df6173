package app.callbacks2;

/**
 * One outcome of a call as the screens observe it. status: 1 loading, 2 success, 3 empty (no data
 * or an empty list), 4 error. kind and message are the names some callers read status and
 * errorMessage under.
 */
public class Result<T> {

    public enum Status {
        NONE, LOADING, SUCCESS, EMPTY, ERROR
    }

    public final int status;
    public final int kind;
    public final T data;
    public final String errorMessage;
    public final String message;

    public Result(int status, T data, String errorMessage) {
        this.status = status;
        this.kind = status;
        this.data = data;
        this.errorMessage = errorMessage;
        this.message = errorMessage;
    }

    public Status getStatus() {
        return Status.values()[status];
    }

    public T getData() {
        return data;
    }

    public static <T> Result<T> loading() {
        return new Result<>(1, null, null);
    }

    public static <T> Result<T> loading(T data) {
        return new Result<>(1, data, null);
    }

    public static <T> Result<T> success(T data) {
        return new Result<>(2, data, null);
    }

    public static <T> Result<T> empty() {
        return new Result<>(3, null, null);
    }

    public static <T> Result<T> error(String errorMessage) {
        return new Result<>(4, null, errorMessage);
    }
}
