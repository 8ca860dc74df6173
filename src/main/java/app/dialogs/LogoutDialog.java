/*
 * Frameless logout confirmation dialog with two buttons. Cancel uses LogoutCancelListener action 0
 * and confirm uses LogoutConfirmListener action 0, and each listener receives this dialog as its
 * target.
 */
package app.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.DialogFragment;

import find.my.cellphone.R;

/**
 * The callback must be a LogoutHolder, because the confirm handler casts it. Cancel only calls
 * dismiss().
 */
public class LogoutDialog extends DialogFragment {

    public View rootView;

    /**
     * Must be set before confirm is clicked, because the confirm handler reads it after
     * dismissing.
     */
    public LogoutCallback callback;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Theme 0 keeps the default theme for the frameless style.
        setStyle(STYLE_NO_FRAME, 0);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dialog_logout, container, false);

        Button cancelButton = rootView.findViewById(R.id.dialog_logout_cancel_button);
        cancelButton.setOnClickListener(new LogoutCancelListener(this, 0));

        Button confirmButton = rootView.findViewById(R.id.dialog_logout_confirm_button);
        confirmButton.setOnClickListener(new LogoutConfirmListener(this, 0));

        return rootView;
    }

    /**
     * Has no members. The confirm handler reaches the profile fragment only through the
     * LogoutHolder cast.
     */
    public static class LogoutCallback {
    }
}
