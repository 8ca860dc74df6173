/*
 * When the dialog is shown, fully opens the bottom sheet of a BottomSheetDialog. It finds the
 * sheet's container by the Material design_bottom_sheet id and sets its BottomSheetBehavior to
 * STATE_EXPANDED, so a tall sheet is not left at its peek height.
 */
package app.dialogs;

import android.content.DialogInterface;
import android.widget.FrameLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import find.my.cellphone.R;

public final class NeedPermissionsSheetShowListener implements DialogInterface.OnShowListener {

    @Override
    public void onShow(DialogInterface dialogInterface) {
        // Only a BottomSheetDialog is accepted; any other dialog fails this cast.
        BottomSheetDialog dialog = (BottomSheetDialog) dialogInterface;
        FrameLayout frameLayout = dialog.findViewById(R.id.design_bottom_sheet);
        BottomSheetBehavior<FrameLayout> behavior = BottomSheetBehavior.from(frameLayout);
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }
}
