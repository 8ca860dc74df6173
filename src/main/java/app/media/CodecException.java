package app.media;

public final class CodecException extends AppException {
    /**
     * The message goes to AppException, whose constructor checks it with p.g.
     */
    public CodecException(String message) {
        super(message);
    }
}
