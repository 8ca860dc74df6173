/*
 * Shows a frameless dialog with a single okay button that closes it through DismissClickListener
 * type 0. It needs no listener or data, so it can be shown as soon as it is constructed.
 */
package app.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import find.my.cellphone.R;

public class FeatureUnavailableDialogFragment extends androidx.fragment.app.DialogFragment {

    public View rootView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate so the frameless style applies when the dialog is built.
        setStyle(STYLE_NO_FRAME, 0);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dialog_feature_is_not_available, container, false);

        Button okayButton = rootView.findViewById(R.id.dialog_feature_is_not_available_okay_button);

        // The fragment itself is the target, so the handler can close this dialog.
        okayButton.setOnClickListener(new DismissClickListener(0, this));

        return rootView;
    }

}
