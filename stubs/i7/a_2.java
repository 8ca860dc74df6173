// Stand-in for com.google.android.gms.tasks.Continuation under its obfuscated name i7.a_2 (play-services-tasks).
package i7;

public interface a_2 {
    Object d(Task task);
}
