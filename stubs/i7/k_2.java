// Stand-in for com.google.android.gms.tasks.Tasks under its obfuscated name i7.k_2 (play-services-tasks).
package i7;

import com.google.android.gms.tasks.Tasks;

public final class k_2 {

    /** forException */
    public static zzw d(Exception e) {
        return (zzw) Tasks.forException(e);
    }

    /** forResult */
    public static zzw e(Object result) {
        return (zzw) Tasks.forResult(result);
    }
}
