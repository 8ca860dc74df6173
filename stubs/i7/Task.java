// Stand-in for com.google.android.gms.tasks.Task under its obfuscated name i7.Task (play-services-tasks).
// Adds the obfuscated member names; the work is done by i7.zzw.
package i7;

import java.util.concurrent.Executor;

public abstract class Task<TResult> extends com.google.android.gms.tasks.Task<TResult> {

    /** addOnSuccessListener(Executor, OnSuccessListener) */
    public abstract Task<TResult> e(Executor executor, f_2<? super TResult> listener);

    /** addOnFailureListener(OnFailureListener) */
    public abstract Task<TResult> q(i7.e listener);

    /**
     * getResult(Class): throws the task's exception if it is of that type. Declared with the one
     * checked type the obfuscated callers catch, as they call it on raw tasks.
     */
    public abstract TResult l(Class<?> exceptionType) throws w5.b_2;
}
