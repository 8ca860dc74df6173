// Stand-in for com.google.android.gms.tasks.OnFailureListener under its obfuscated name i7.e (play-services-tasks).
package i7;

public interface e {
    void f(Exception exception);
}
