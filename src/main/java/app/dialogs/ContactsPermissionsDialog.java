/*
 * A frameless dialog asking for contacts access, with a later button and a confirm button. Each
 * button gets a small type-coded click listener that receives the dialog itself, so the click code
 * can dismiss it and reach its listener field. Links in the agreement text are made tappable.
 */
package app.dialogs;

import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import find.my.cellphone.R;

public class ContactsPermissionsDialog extends DialogFragment {

    // dependencies

    public ContactsPermissionsListener listener;

    // dialog views

    public View rootView;

    // dialog lifecycle

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_FRAME with theme 0 drops the standard dialog frame, so the inflated layout
        // draws the whole dialog. It is set in onCreate, before the dialog is built.
        setStyle(STYLE_NO_FRAME, 0);
    }

    @Nullable
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState
    ) {

        rootView = inflater.inflate(R.layout.dialog_contacts_permissions, container, false);

        TextView agreementTextView = rootView.findViewById(R.id.dialog_contacts_permissions_agreement_text_view);
        // Without a movement method, link spans in the text are drawn but do not respond to taps.
        agreementTextView.setMovementMethod(LinkMovementMethod.getInstance());

        Button laterButton = rootView.findViewById(R.id.dialog_contacts_permissions_later_button);
        // RecoveryClickListener type 0 takes this dialog as its target for the later button.
        laterButton.setOnClickListener(new RecoveryClickListener(0, this));

        Button confirmButton = rootView.findViewById(R.id.dialog_contacts_permissions_confirm_button);
        // ScreenClickListener type 0 casts listener to ContactsPermissionsDialogListener,
        // so listener must be set to one before confirm is pressed.
        confirmButton.setOnClickListener(new ScreenClickListener(0, this));

        return rootView;
    }

    // listener

    public static class ContactsPermissionsListener {

        /**
         * Both callbacks are empty here, so a plain instance does nothing with the user's choice;
         * a subclass supplies the behaviour.
         */
        public void onAllowContactsPermission() {
        }

        public void onDenyContactsPermission() {
        }
    }
}
