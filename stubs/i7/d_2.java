// Stand-in for com.google.android.gms.tasks.OnCompleteListener under its obfuscated name i7.d_2 (play-services-tasks).
package i7;

public interface d_2 {
    void e(Task task);
}
