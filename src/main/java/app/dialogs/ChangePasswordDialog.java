/*
 * Dialog without a title that holds two password fields and a confirm and a cancel button.
 * onCreateView inflates the layout and stores both EditTexts in public fields, which
 * ChangePasswordConfirmListener reads when confirm is clicked. callback has to hold a
 * PasswordChangeCallback before confirm is clicked, because the confirm listener casts it on both
 * outcomes.
 */
package app.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import find.my.cellphone.R;

public class ChangePasswordDialog extends DialogFragment {

    /**
     * Declared with the empty interface type, but the confirm listener casts it to the concrete
     * PasswordChangeCallback.
     */
    public ChangePasswordCallback callback;

    public View rootView;
    public EditText newPasswordEdit;
    public EditText repeatPasswordEdit;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Theme 0 keeps the default dialog theme for this style.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dialog_change_password, container, false);

        newPasswordEdit = rootView.findViewById(R.id.dialog_change_password_new_password_edit_text);
        repeatPasswordEdit = rootView.findViewById(R.id.dialog_change_password_new_password_repeat_edit_text);

        Button confirmButton = rootView.findViewById(R.id.dialog_change_password_confirm_button);
        // Confirm validates in ChangePasswordConfirmListener action 0. Cancel uses MapClickListener
        // action 0, which only calls dismiss().
        confirmButton.setOnClickListener(new ChangePasswordConfirmListener(0, this));

        Button cancelButton = rootView.findViewById(R.id.dialog_change_password_cancel_button);
        cancelButton.setOnClickListener(new MapClickListener(0, this));

        return rootView;
    }

    /**
     * Has no methods, so the value is only useful after the cast that the confirm listener
     * performs.
     */
    public interface ChangePasswordCallback {
    }
}
