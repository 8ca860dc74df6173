// Stand-in for the Mobile Ads executors of play-services-ads (obfuscated as
// com.google.android.gms.internal.ads.k90): a a thread pool, b a single background thread.
package com.google.android.gms.internal.ads;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class k90 {
    public static final Executor a = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "AdWorker");
        t.setDaemon(true);
        return t;
    });
    public static final Executor b = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "AdWorker(SCION)");
        t.setDaemon(true);
        return t;
    });
}
