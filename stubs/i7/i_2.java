// Stand-in for com.google.android.gms.tasks.TaskCompletionSource under its obfuscated name i7.i_2
// (play-services-tasks): field a is its task, d(result) is trySetResult.
package i7;

import com.google.android.gms.tasks.TaskCompletionSource;

public class i_2<TResult> extends TaskCompletionSource<TResult> {
    public final zzw<TResult> a = (zzw<TResult>) getTask();

    public boolean d(TResult result) {
        return trySetResult(result);
    }
}
