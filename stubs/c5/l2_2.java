// Stand-in for the background initialisation task of play-services-ads (obfuscated as c5.l2_2):
// initialises the settings manager's client on the thread that runs it.
package c5;

import android.content.Context;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class l2_2 implements Runnable {

    private final p2_2 manager;
    private final Context context;

    public l2_2(p2_2 manager, Context context, OnInitializationCompleteListener listener) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public void run() {
        manager.d(context);
    }
}
