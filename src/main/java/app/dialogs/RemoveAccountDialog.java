/*
 * A frameless dialog with cancel and remove buttons for removing an account. Both handlers receive
 * this dialog as target with code 1, in FragmentActionClickListener and AccountClickListener.
 * These constructors take the target before the code, unlike the type-first listeners elsewhere in
 * this package.
 */
package app.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import find.my.cellphone.R;

public class RemoveAccountDialog extends DialogFragment {

    // dependencies

    public RemoveAccountListener listener;

    // dialog view

    public View rootView;

    // dialog lifecycle

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Drops the default frame so the inflated layout forms the whole dialog.
        setStyle(STYLE_NO_FRAME, 0);
    }

    @Nullable
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState
    ) {
        rootView = inflater.inflate(R.layout.dialog_remove_account, container, false);

        Button cancelButton = rootView.findViewById(R.id.dialog_remove_account_cancel_button);
        cancelButton.setOnClickListener(new FragmentActionClickListener(this, 1));

        Button removeButton = rootView.findViewById(R.id.dialog_remove_account_remove_button);
        removeButton.setOnClickListener(new AccountClickListener(this, 1));

        return rootView;
    }

    // interface

    public interface RemoveAccountListener {

    }
}
