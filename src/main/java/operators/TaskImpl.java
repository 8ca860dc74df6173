package operators;

import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;

import tasks.Task;

/**
 * The name the code gives to RxJava 2's SingleObserveOn: the source's result is delivered on the
 * given scheduler.
 */
public final class TaskImpl<T> extends Task<T> {
    private final SingleSource<T> source;
    private final Scheduler scheduler;

    public TaskImpl(SingleSource<T> source, Scheduler scheduler) {
        this.source = source;
        this.scheduler = scheduler;
    }

    @Override
    protected void subscribeActual(SingleObserver<? super T> observer) {
        Single.wrap(source).observeOn(scheduler).subscribe(observer);
    }
}
