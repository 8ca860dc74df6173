/*
 * A bottom sheet explaining one required permission or system setting, chosen by permissionType.
 * onCreateView picks the description and button text from that type, so setPermissionType must be
 * called before the view is created; later changes do not update the text. The accept button's
 * click goes to FragmentClickListener type 1 with this sheet as target.
 * NeedPermissionsSheetShowListener expands the sheet fully each time it is shown. The listener
 * field holds whatever was passed to setListener.
 */
package app.dialogs;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import find.my.cellphone.R;

public class NeedPermissionsDialog extends BottomSheetDialogFragment {

    // dependencies

    public OnRequirementSelectedListener listener;

    // dialog view

    public View rootView;

    // interface

    public interface OnRequirementSelectedListener {

        void onRequirementSelected(@NonNull PermissionType permissionType);
    }

    @NonNull
    public PermissionType permissionType = PermissionType.LOCATION;

    // UI

    public TextView descriptionView;
    public Button acceptButton;

    // dialog lifecycle

    @Nullable
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState
    ) {
        rootView = inflater.inflate(R.layout.dialog_need_permissions, container, false);

        descriptionView = rootView.findViewById(R.id.dialog_need_permissions_description_text_view);

        acceptButton = rootView.findViewById(R.id.dialog_need_permissions_accept_button);
        acceptButton.setOnClickListener(new FragmentClickListener(1, this));

        // Each enum constant has its own branch, so every PermissionType sets both texts. The two
        // location types share the understand label, while BATTERY_OPTIMIZATION and
        // SAMSUNG_SMART_MANAGER each get a different button label.
        switch (permissionType) {
            case LOCATION -> {
                descriptionView.setText(R.string.dialog_need_permissions_location_description);
                acceptButton.setText(R.string.dialog_need_permissions_understand);
            }
            case BACKGROUND_LOCATION -> {
                descriptionView.setText(R.string.dialog_need_permissions_background_location_description);
                acceptButton.setText(R.string.dialog_need_permissions_understand);
            }
            case BATTERY_OPTIMIZATION -> {
                descriptionView.setText(R.string.dialog_need_permissions_battery_optimization_description);
                acceptButton.setText(R.string.dialog_need_permissions_excellent);
            }
            case SAMSUNG_SMART_MANAGER -> {
                descriptionView.setText(R.string.dialog_need_permissions_samsung_smart_manager_description);
                acceptButton.setText(R.string.dialog_need_permissions_add_to_the_exclusion_list);
            }
        }

        return rootView;
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Registering the listener here lets NeedPermissionsSheetShowListener run every time the
        // dialog is shown.
        dialog.setOnShowListener(new NeedPermissionsSheetShowListener());
        return dialog;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Once the view is attached, rootView's parent is the container the sheet places it in.
        // Making that parent transparent leaves only the layout's own background visible.
        super.onViewCreated(view, savedInstanceState);
        ((View) rootView.getParent()).setBackgroundColor(Color.TRANSPARENT);
    }

    // declarations

    public enum PermissionType {
        LOCATION,
        BACKGROUND_LOCATION,
        BATTERY_OPTIMIZATION,
        SAMSUNG_SMART_MANAGER,
    }

    /**
     * A plain field write; a second call replaces the earlier listener.
     */
    public void setListener(OnRequirementSelectedListener listener) {
        this.listener = listener;
    }

    public void setPermissionType(@NonNull PermissionType permissionType) {
        this.permissionType = permissionType;
    }
}
