// Stand-in for firebase-messaging's com.google.firebase.messaging.TopicsSubscriber: store is its
// queue of topic operations, syncScheduledOrRunning whether a sync is scheduled or running,
// syncWithDelaySecondsInternal(delay) schedules one. There is no topics server here: a sync takes
// the queued operations off as done.
package com.google.firebase.messaging;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class TopicsSubscriber {
    public final TopicsStore store = new TopicsStore();
    public boolean syncScheduledOrRunning;
    private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();

    public void syncWithDelaySecondsInternal(long delaySeconds) {
        synchronized (this) {
            syncScheduledOrRunning = true;
        }
        executor.schedule(this::sync, delaySeconds, TimeUnit.SECONDS);
    }

    private void sync() {
        while (store.poll() != null) {
            // each operation is done once it leaves the queue
        }
        synchronized (this) {
            syncScheduledOrRunning = false;
        }
    }
}
