// Stand-in for com.google.android.gms.tasks.TaskCompletionSource (play-services-tasks).
package com.google.android.gms.tasks;

public class TaskCompletionSource<TResult> {

    private final CompletableTask<TResult> task = new CompletableTask<>();

    public Task<TResult> getTask() {
        return task;
    }

    public void setResult(TResult result) {
        task.complete(result, null);
    }

    public boolean trySetResult(TResult result) {
        return task.tryComplete(result, null);
    }

    public boolean trySetException(Exception e) {
        return task.tryComplete(null, e);
    }
}
