// Stand-in for the pending-result holder of firebase-auth (obfuscated as t8.q_2): a is the task of a
// sign-in that finished while no one listened, b when it finished (ms).
package t8;

import com.google.android.gms.tasks.Task;

public final class q_2 {
    public Task a;
    public long b;
}
