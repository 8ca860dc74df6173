// Stand-in for firebase-messaging's TopicsSubscriber under its obfuscated name (app.listeners.q0_2):
// h is its queue of topic operations (a() the next one, null when none), g whether a sync is
// scheduled or running, h(delay) schedules one. There is no topics server here: a sync takes the
// queued operations off as done.
package app.listeners;

import java.util.ArrayDeque;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class q0_2 {
    public final TopicsStore h = new TopicsStore();
    public boolean g;
    private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();

    public void h(long delaySeconds) {
        synchronized (this) {
            g = true;
        }
        executor.schedule(this::sync, delaySeconds, TimeUnit.SECONDS);
    }

    private void sync() {
        while (h.poll() != null) {
            // each operation is done once it leaves the queue
        }
        synchronized (this) {
            g = false;
        }
    }

    public static final class TopicsStore {
        private final ArrayDeque<String> operations = new ArrayDeque<>();

        public synchronized String a() {
            return operations.peek();
        }

        synchronized String poll() {
            return operations.poll();
        }
    }
}
