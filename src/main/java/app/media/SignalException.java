package app.media;

public final class SignalException extends AppException {
    /**
     * The message goes to AppException, whose constructor checks it with Preconditions.checkNotEmpty.
     */
    public SignalException(String message) {
        super(message);
    }
}
