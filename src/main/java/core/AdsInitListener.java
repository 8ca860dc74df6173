package core;

import android.app.Activity;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * Told when the Mobile Ads SDK has initialised: marks it done and runs the launch's next step on
 * the main thread.
 */
public class AdsInitListener implements OnInitializationCompleteListener {

    public final Activity activity;
    public final Runnable runnable;

    public AdsInitListener(Activity activity, Runnable runnable) {
        this.activity = activity;
        this.runnable = runnable;
    }

    @Override
    public void onInitializationComplete(InitializationStatus status) {
        onInitialized();
    }

    public void onInitialized() {
        AdsManager.instance = new AdsManager();
        if (activity != null) {
            activity.runOnUiThread(runnable);
        }
    }
}
