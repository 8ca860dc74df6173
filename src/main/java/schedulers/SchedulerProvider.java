package schedulers;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

/**
 * The name the code gives to RxJava 2's {@link Schedulers}.
 */
public final class SchedulerProvider {
    public static final Scheduler IO = Schedulers.io();

    private SchedulerProvider() {
    }
}
