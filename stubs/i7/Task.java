// Stand-in for com.google.android.gms.tasks.Task under its obfuscated name i7.Task (play-services-tasks).
// Adds the obfuscated member names; the work is done by i7.zzw.
package i7;

import java.util.concurrent.Executor;

public abstract class Task<TResult> extends com.google.android.gms.tasks.Task<TResult> {

    /** addOnSuccessListener(Executor, OnSuccessListener) */
    public abstract Task<TResult> e(Executor executor, f_2<? super TResult> listener);

    /** addOnFailureListener(OnFailureListener) */
    public abstract Task<TResult> q(i7.e listener);

    /** getResult(Class) */
    public abstract <X extends Throwable> TResult l(Class<X> exceptionType) throws X;
}
