package checks;

/** Hands on to Preconditions.checkNotNull (z5.p.i). */
public final class Checks {
    public static <T> T checkNotNull(T reference) {
        return z5.p.i(reference);
    }
}
