package app.media;

import z5.p;

public class AppException extends Exception {
    /**
     * This constructor leaves the message null and skips the p.g check.
     */
    @Deprecated
    public AppException() {
    }

    /**
     * super stores msg first, then p.g checks it before the constructor returns.
     */
    public AppException(String msg) {
        super(msg);
        p.g(msg, "Detail message must not be empty");
    }
}
