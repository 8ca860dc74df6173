package app.media;

public final class CodecException extends AppException {
    /**
     * The message goes to AppException, whose constructor checks it with Preconditions.checkNotEmpty.
     */
    public CodecException(String message) {
        super(message);
    }
}
