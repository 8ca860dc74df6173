/*
 * Builds an alert dialog from alertData. It inflates the layout, labels the five smile faces,
 * fills in the title and body, and then sets up the buttons from the type's ordinal. Each confirm
 * action is a separate click-listener class that is given this fragment and a type code. The
 * cancel button always uses FragmentClickListener type 0. setAlertData must run before the view is
 * created, because onCreateView is the only place that reads alertData.
 */
package app.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.hsalf.smilerating.SmileRating;

import find.my.cellphone.R;
import alerts.UserAlert;

/**
 * Shows a UserAlert. The ordinal of its type picks the button text, the confirm handler,
 * cancelability and whether the rating is shown. With no alert or no type it calls dismiss()
 * and still returns the inflated view.
 */
public class AlertDialogFragment extends androidx.fragment.app.DialogFragment {

    public static final int DEFAULT_VALUE = 0;

    public TextView titleView;

    public TextView bodyView;

    public SmileRating ratingView;

    public Button cancelButton;

    public Button confirmButton;

    public View rootView;

    public AlertDialogListener listener;

    /**
     * Read only in onCreateView, so changing it after the view exists leaves the shown text and
     * buttons as they were.
     */
    public UserAlert alertData;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the DialogFragment attaches the returned view itself.
        rootView = inflater.inflate(R.layout.dialog_alert, container, false);

        titleView = rootView.findViewById(R.id.dialog_alert_title_text_view);
        bodyView = rootView.findViewById(R.id.dialog_alert_body_text_view);
        confirmButton = rootView.findViewById(R.id.dialog_alert_confirm_button);
        cancelButton = rootView.findViewById(R.id.dialog_alert_cancel_button);
        ratingView = rootView.findViewById(R.id.dialog_alert_rating_view);

        // Smile indices 0 to 4 run from terrible to great
        ratingView.setNameForSmile(0, getString(R.string.dialog_alert_rating_terrible));
        ratingView.setNameForSmile(1, getString(R.string.dialog_alert_rating_bad));
        ratingView.setNameForSmile(2, getString(R.string.dialog_alert_rating_okay));
        ratingView.setNameForSmile(3, getString(R.string.dialog_alert_rating_good));
        ratingView.setNameForSmile(4, getString(R.string.dialog_alert_rating_great));

        // Both checks are needed because a null type would throw on ordinal().
        if (alertData != null && alertData.type != null) {
            titleView.setText(alertData.title);
            bodyView.setText(alertData.body);
            // The rating starts hidden on every build. Only case 1 makes it visible again.
            ratingView.setVisibility(View.GONE);

            // Both buttons are reset to visible first because cases 2 to 4 hide the cancel button,
            // so each build starts from the same state.
            cancelButton.setVisibility(View.VISIBLE);
            confirmButton.setVisibility(View.VISIBLE);
            // Wired for every type, including those that then hide the cancel button.
            cancelButton.setOnClickListener(new FragmentClickListener(0, this));

            // Cancelability is kept on the fragment and on the dialog if it already exists
            switch (alertData.type.ordinal()) {
                // Type 0 is a cancelable rate prompt with the rating left hidden. Confirm goes
                // through AdapterClickListener type 0.
                case 0:
                    setCancelable(true);
                    if (getDialog() != null) {
                        getDialog().setCancelable(true);
                    }
                    confirmButton.setText(R.string.dialog_alert_rate_it);
                    cancelButton.setText(R.string.dialog_alert_no_thanks);

                    confirmButton.setOnClickListener(new AdapterClickListener(0, this));
                    break;
                case 1:
                    setCancelable(true);
                    if (getDialog() != null) {
                        getDialog().setCancelable(true);
                    }
                    confirmButton.setText(R.string.dialog_alert_rate_it);
                    cancelButton.setText(R.string.dialog_alert_no_thanks);
                    // The one branch that shows the smile rating, so its confirm handler,
                    // FragmentActionClickListener type 0, is the one paired with a visible rating.
                    ratingView.setVisibility(View.VISIBLE);
                    confirmButton.setOnClickListener(new FragmentActionClickListener(this, 0));
                    break;
                // Types 2 and 3 share one branch: the dialog is not cancelable, shows a single
                // get-it button, and confirms through AccountClickListener type 0.
                case 2:
                case 3:
                    setCancelable(false);
                    if (getDialog() != null) {
                        getDialog().setCancelable(false);
                    }
                    confirmButton.setText(R.string.dialog_alert_get_it);
                    cancelButton.setVisibility(View.GONE);
                    confirmButton.setOnClickListener(new AccountClickListener(this, 0));
                    break;
                // Like types 2 and 3 but labelled confirm, with ViewClickListener type 0 handling
                // the single button.
                case 4:
                    setCancelable(false);
                    if (getDialog() != null) {
                        getDialog().setCancelable(false);
                    }
                    confirmButton.setText(R.string.dialog_alert_confirm);
                    cancelButton.setVisibility(View.GONE);
                    confirmButton.setOnClickListener(new ViewClickListener(0, this));
                    break;
                default:
                    // An ordinal of 5 or more lands here: title and body are already set, dismiss
                    // is requested, and the view is still returned below.
                    dismiss();
                    break;
            }
        } else {
            dismiss();
        }

        return rootView;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs in onCreate because the style must be set before the dialog is built. Theme 0 keeps
        // the default theme.
        setStyle(STYLE_NO_TITLE, 0);
    }

    public interface AlertDialogListener {

    }

    /**
     * Must be called before onCreateView, otherwise alertData is still null and the dialog
     * dismisses itself.
     */
    public void setAlertData(UserAlert alertData) {
        this.alertData = alertData;
    }

    public void setListener(AlertDialogListener listener) {
        this.listener = listener;
    }
}
