package premium;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.dialogs.FeatureUnavailableDialogFragment;

/**
 * The premium gate for data the server marks restricted: shows the feature-unavailable dialog,
 * which offers the subscription. onShown runs once the dialog is up; onClosed when the user closes
 * it and goes on.
 */
public final class PremiumDialogHelper {
    public static void show(Activity activity, Runnable onShown, Runnable onClosed) {
        FragmentManager fragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
        FeatureUnavailableDialogFragment dialog = new FeatureUnavailableDialogFragment();
        fragmentManager.registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentDestroyed(@NonNull FragmentManager manager, @NonNull Fragment fragment) {
                if (fragment == dialog) {
                    manager.unregisterFragmentLifecycleCallbacks(this);
                    onClosed.run();
                }
            }
        }, false);
        dialog.show(fragmentManager, "wc.g0");
        onShown.run();
    }
}
