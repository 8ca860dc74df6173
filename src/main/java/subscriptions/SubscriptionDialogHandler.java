package subscriptions;

import androidx.fragment.app.Fragment;

import app.dialogs.CancelSubscriptionDialogFragment;

/** The CancelSubscriptionDialogFragment's listener as its confirm button expects it: the screen that opened it. */
public class SubscriptionDialogHandler implements CancelSubscriptionDialogFragment.CancelSubscriptionListener {
    public final Fragment target;

    public SubscriptionDialogHandler(Fragment target) {
        this.target = target;
    }
}
