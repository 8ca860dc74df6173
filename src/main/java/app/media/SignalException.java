package app.media;

public final class SignalException extends AppException {
    /**
     * The message goes to AppException, whose constructor checks it with p.g.
     */
    public SignalException(String message) {
        super(message);
    }
}
