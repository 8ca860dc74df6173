/*
 * A frameless informational dialog whose only control is a close image that dismisses it.
 * NavigationClickListener type 0 receives the dialog as target and calls dismiss, so the dialog
 * needs no listener field.
 */
package app.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import find.my.cellphone.R;

public class MultiDeviceSupportDialog extends DialogFragment {

    // dialog view

    public View rootView;

    // dialog lifecycle

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Removes the default frame so the layout supplies the dialog's whole appearance.
        setStyle(STYLE_NO_FRAME, 0);
    }

    @Nullable
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState
    ) {
        rootView = inflater.inflate(R.layout.dialog_multi_device_support, container, false);

        ImageView closeImageView = rootView.findViewById(R.id.dialog_multi_device_support_close_image_view);
        // Type 0 casts target to MultiDeviceSupportDialog, so this instance must be the target
        // passed.
        closeImageView.setOnClickListener(new NavigationClickListener(0, this));

        return rootView;
    }
}
