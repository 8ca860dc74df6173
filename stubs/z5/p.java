// Stand-in for com.google.android.gms.common.internal.Preconditions under its obfuscated name z5.p
// (play-services-basement): the argument checks the code calls.
package z5;

import android.text.TextUtils;

public final class p {

    /** checkArgument, message first as the callers pass it */
    public static void a(String message, boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException(message);
        }
    }

    /** checkNotEmpty */
    public static String f(String s) {
        if (TextUtils.isEmpty(s)) {
            throw new IllegalArgumentException("Given String is empty or null");
        }
        return s;
    }

    /** checkNotEmpty with a message */
    public static String g(String s, String message) {
        if (TextUtils.isEmpty(s)) {
            throw new IllegalArgumentException(message);
        }
        return s;
    }

    /** checkNotNull */
    public static <T> T i(T reference) {
        if (reference == null) {
            throw new NullPointerException("null reference");
        }
        return reference;
    }

    /** checkNotNull with a message */
    public static <T> T j(T reference, String message) {
        if (reference == null) {
            throw new NullPointerException(message);
        }
        return reference;
    }

    private p() {
    }
}
