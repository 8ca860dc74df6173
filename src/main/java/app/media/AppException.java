package app.media;

import com.google.android.gms.common.internal.Preconditions;

public class AppException extends Exception {
    /**
     * This constructor leaves the message null and skips the Preconditions.checkNotEmpty check.
     */
    @Deprecated
    public AppException() {
    }

    /**
     * super stores msg first, then Preconditions.checkNotEmpty checks it before the constructor
     * returns.
     */
    public AppException(String msg) {
        super(msg);
        Preconditions.checkNotEmpty(msg, "Detail message must not be empty");
    }
}
