/*
 * Frameless dialog telling the user that the phone number or email they entered has no account,
 * with later and register buttons. phoneNumber and email must be set before the view is created,
 * because onCreateView reads them once. A non-empty phone number takes precedence for the title,
 * the description and the callback the buttons invoke.
 */
package app.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import find.my.cellphone.R;

public class LoginNotExistDialog extends DialogFragment {

    /**
     * Must be non-null when either button is clicked while phoneNumber or email is non-empty.
     */
    public LoginNotExistCallback callback;

    public View rootView;

    /**
     * Starts as "" rather than null so the isEmpty checks in onCreateView and the listeners can
     * run. Assigning null makes them throw.
     */
    public String phoneNumber = "";
    public String email = "";

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, 0);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dialog_login_not_exist, container, false);

        TextView titleTextView = rootView.findViewById(R.id.dialog_login_not_exist_title_text_view);
        titleTextView.setText(getString(R.string.dialog_login_not_exist_title, this.phoneNumber.isEmpty() ? this.email : this.phoneNumber));

        TextView descriptionTextView = rootView.findViewById(R.id.dialog_login_not_exist_description_text_view);
        // Uses the same precedence test as the title, so the title and the description always
        // refer to the same field.
        descriptionTextView.setText(getString(this.phoneNumber.isEmpty() ? R.string.dialog_login_email_not_exist_description
                : R.string.dialog_login_phone_number_not_exist_description));

        Button laterButton = rootView.findViewById(R.id.dialog_login_not_exist_later_button);
        // These listeners take the target before the action, the reverse of the (action, target)
        // order used by the other listeners here.
        laterButton.setOnClickListener(new LoginNotExistLaterListener(this, 0));

        Button registerButton = rootView.findViewById(R.id.dialog_login_not_exist_register_button);
        registerButton.setOnClickListener(new LoginNotExistRegisterListener(this, 0));

        return rootView;
    }

    /**
     * Every method is empty, so a subclass overrides only the outcomes it needs.
     */
    public static class LoginNotExistCallback {

        public void onLaterEmail() {
            // empty
        }

        public void onLaterPhone() {
            // empty
        }

        public void onRegisterEmail() {
            // empty
        }

        public void onRegisterPhone() {
            // empty
        }
    }
}
