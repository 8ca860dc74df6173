package app.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import find.my.cellphone.R;

/**
 * Asks the user to confirm cancelling a subscription. It uses STYLE_NO_TITLE, where the other
 * cancel dialog uses STYLE_NO_FRAME.
 */
public class CancelSubscriptionDialogFragment extends androidx.fragment.app.DialogFragment {

    public static final int DEFAULT_VALUE = 0;

    public View rootView;

    public CancelSubscriptionListener listener;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dialog_cancel_subscription, container, false);

        final Button confirmButton = rootView.findViewById(R.id.dialog_cancel_subscription_confirm_button);
        final Button notNowButton = rootView.findViewById(R.id.dialog_cancel_subscription_not_now_button);

        // Confirm goes through FragmentActionClickListener2 type 0, which also informs
        // ProfileFragment. Not now goes through CancelSubscriptionButtonListener type 0, which
        // only calls dismiss(). The listener must be a SubscriptionDialogHandler.
        confirmButton.setOnClickListener(new FragmentActionClickListener2(this, 0));
        notNowButton.setOnClickListener(new CancelSubscriptionButtonListener(0, this));

        return rootView;
    }

    public interface CancelSubscriptionListener {

    }
}
