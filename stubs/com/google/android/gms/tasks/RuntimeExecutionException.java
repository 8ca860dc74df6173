// Stand-in for com.google.android.gms.tasks.RuntimeExecutionException (play-services-tasks):
// getResult() of a failed task throws it around the task's exception.
package com.google.android.gms.tasks;

public class RuntimeExecutionException extends RuntimeException {
    public RuntimeExecutionException(Throwable cause) {
        super(cause);
    }
}
