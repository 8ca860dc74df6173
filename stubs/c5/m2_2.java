// Stand-in for the second background initialisation task of play-services-ads (obfuscated as c5.m2_2).
package c5;

import android.content.Context;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class m2_2 implements Runnable {

    private final p2_2 manager;
    private final Context context;

    public m2_2(p2_2 manager, Context context, OnInitializationCompleteListener listener) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public void run() {
        manager.d(context);
    }
}
