// Stand-in for the Task implementation of Google Play services tasks (com.google.android.gms.tasks.zzw,
// seen as i7.zzw). Keeps the result or exception and runs the listeners once it completes, each on
// its executor (the main looper unless one is given).
package i7;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.RuntimeExecutionException;
import com.google.android.gms.tasks.TaskExecutors;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public class zzw<TResult> extends Task<TResult> {

    private final Object lock = new Object();
    private final List<Runnable> pending = new ArrayList<>();
    private boolean complete;
    private TResult result;
    private Exception exception;

    /** Completes the task; a second completion is an error, as with the real TaskCompletionSource. */
    public void complete(TResult value, Exception error) {
        if (!tryComplete(value, error)) {
            throw new IllegalStateException("Task is already complete");
        }
    }

    public boolean tryComplete(TResult value, Exception error) {
        List<Runnable> toRun;
        synchronized (lock) {
            if (complete) {
                return false;
            }
            complete = true;
            result = value;
            exception = error;
            toRun = new ArrayList<>(pending);
            pending.clear();
        }
        for (Runnable r : toRun) {
            r.run();
        }
        return true;
    }

    private void whenComplete(Runnable r) {
        synchronized (lock) {
            if (!complete) {
                pending.add(r);
                return;
            }
        }
        r.run();
    }

    @Override
    public boolean isComplete() {
        synchronized (lock) {
            return complete;
        }
    }

    @Override
    public boolean isSuccessful() {
        synchronized (lock) {
            return complete && exception == null;
        }
    }

    @Override
    public Exception getException() {
        synchronized (lock) {
            return exception;
        }
    }

    @Override
    public TResult getResult() {
        synchronized (lock) {
            if (!complete) {
                throw new IllegalStateException("Task is not yet complete");
            }
            if (exception != null) {
                throw new RuntimeExecutionException(exception);
            }
            return result;
        }
    }

    @Override
    public <X extends Throwable> TResult getResult(Class<X> exceptionType) throws X {
        synchronized (lock) {
            if (!complete) {
                throw new IllegalStateException("Task is not yet complete");
            }
            if (exception != null) {
                if (exceptionType.isInstance(exception)) {
                    throw exceptionType.cast(exception);
                }
                throw new RuntimeExecutionException(exception);
            }
            return result;
        }
    }

    @Override
    public zzw<TResult> addOnSuccessListener(OnSuccessListener<? super TResult> listener) {
        return addOnSuccessListener(TaskExecutors.MAIN_THREAD, listener);
    }

    @Override
    public zzw<TResult> addOnSuccessListener(Executor executor, OnSuccessListener<? super TResult> listener) {
        whenComplete(() -> executor.execute(() -> {
            if (isSuccessful()) {
                listener.onSuccess(result);
            }
        }));
        return this;
    }

    @Override
    public zzw<TResult> addOnFailureListener(OnFailureListener listener) {
        return addOnFailureListener(TaskExecutors.MAIN_THREAD, listener);
    }

    @Override
    public zzw<TResult> addOnFailureListener(Executor executor, OnFailureListener listener) {
        whenComplete(() -> executor.execute(() -> {
            Exception e = getException();
            if (e != null) {
                listener.onFailure(e);
            }
        }));
        return this;
    }

    /** addOnCompleteListener(Executor, OnCompleteListener) */
    public zzw<TResult> c(Executor executor, d_2 listener) {
        whenComplete(() -> executor.execute(() -> listener.e(this)));
        return this;
    }

    @Override
    public zzw<TResult> e(Executor executor, f_2<? super TResult> listener) {
        return addOnSuccessListener(executor, listener);
    }

    @Override
    public zzw<TResult> q(i7.e listener) {
        return addOnFailureListener(listener::f);
    }

    @Override
    public TResult l(Class<?> exceptionType) throws w5.b_2 {
        return zzw.<TResult, RuntimeException>resultOrThrow(this, exceptionType);
    }

    private static <T, X extends Throwable> T resultOrThrow(zzw<T> task, Class<?> exceptionType) throws X {
        Exception e = task.getException();
        if (task.isComplete() && e != null && exceptionType.isInstance(e)) {
            throw (X) e;
        }
        return task.getResult();
    }
}
