// Stand-in for the Mobile Ads executors of play-services-ads: THREAD_POOL a thread pool,
// SINGLE_THREAD a single background thread.
package com.google.android.gms.internal.ads;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class AdExecutors {
    public static final Executor THREAD_POOL = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "AdWorker");
        t.setDaemon(true);
        return t;
    });
    public static final Executor SINGLE_THREAD = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "AdWorker(SCION)");
        t.setDaemon(true);
        return t;
    });
}
