// Stand-in for com.google.android.gms.tasks.Tasks (play-services-tasks): already completed tasks.
package com.google.android.gms.tasks;

import i7.zzw;

public final class Tasks {

    public static <TResult> Task<TResult> forResult(TResult result) {
        zzw<TResult> task = new zzw<>();
        task.complete(result, null);
        return task;
    }

    public static <TResult> Task<TResult> forException(Exception e) {
        zzw<TResult> task = new zzw<>();
        task.complete(null, e);
        return task;
    }

    private Tasks() {
    }
}
