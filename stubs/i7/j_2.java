// Stand-in for com.google.android.gms.tasks.TaskExecutors under its obfuscated name i7.j_2
// (play-services-tasks): a is the main-thread executor.
package i7;

import com.google.android.gms.tasks.TaskExecutors;

import java.util.concurrent.Executor;

public final class j_2 {
    public static final Executor a = TaskExecutors.MAIN_THREAD;
}
