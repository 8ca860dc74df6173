package premium;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.fragment.app.FragmentActivity;

import app.dialogs.FeatureUnavailableDialogFragment;

/**
 * The premium gate for data the server marks restricted: shows the feature-unavailable dialog,
 * which offers the subscription. onShown runs once the dialog is up; onClosed when the user closes
 * it and goes on.
 */
public final class PremiumDialogHelper {
    public static void show(Activity activity, Runnable onShown, Runnable onClosed) {
        FeatureUnavailableDialogFragment dialog = new FeatureUnavailableDialogFragment() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                super.onDismiss(dialogInterface);
                onClosed.run();
            }
        };
        dialog.j(((FragmentActivity) activity).getSupportFragmentManager(), "wc.g0");
        onShown.run();
    }
}
