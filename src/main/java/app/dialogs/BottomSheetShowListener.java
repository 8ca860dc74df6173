/*
 * Expands a bottom-sheet dialog fully as soon as it appears, by finding the sheet's FrameLayout
 * and setting its behavior's state. The DialogInterface must be a BottomSheetDialog, or the cast
 * fails.
 */
package app.dialogs;

import android.content.DialogInterface;
import android.widget.FrameLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import find.my.cellphone.R;

public final class BottomSheetShowListener implements DialogInterface.OnShowListener {

    @Override
    public final void onShow(DialogInterface dialog) {
        // Expand the bottom sheet as soon as it is shown
        BottomSheetBehavior.from((FrameLayout)((com.google.android.material.bottomsheet.BottomSheetDialog)dialog).findViewById(R.id.design_bottom_sheet)).setState(BottomSheetBehavior.STATE_EXPANDED);
    }
}
