// Stand-in for com.google.android.gms.tasks.Tasks (play-services-tasks): already completed tasks.
package com.google.android.gms.tasks;

public final class Tasks {

    public static <TResult> Task<TResult> forResult(TResult result) {
        CompletableTask<TResult> task = new CompletableTask<>();
        task.complete(result, null);
        return task;
    }

    public static <TResult> Task<TResult> forException(Exception e) {
        CompletableTask<TResult> task = new CompletableTask<>();
        task.complete(null, e);
        return task;
    }

    private Tasks() {
    }
}
