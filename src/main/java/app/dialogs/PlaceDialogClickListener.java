/*
 * Dispatches clicks by kind. Kind 0 is the cancel button of the delete-place dialog: it dismisses
 * the dialog and refreshes the places list. Kinds 1 to 4 forward to the place editor, sign-in, map
 * user sheet and profile screens, and any other kind forwards to the tracking settings screen.
 */
package app.dialogs;

import android.view.View;

import find.my.cellphone.presentation.ui.add_edit_place.AddEditPlaceFragment;
import find.my.cellphone.presentation.ui.auth.AuthFragment;
import find.my.cellphone.presentation.ui.map.UserBottomSheet;
import find.my.cellphone.presentation.ui.profile.ProfileFragment;
import find.my.cellphone.presentation.ui.profile_places.DeletePlaceDialogListener;
import find.my.cellphone.presentation.ui.profile_tracking_settings.ProfileTrackingSettingsFragment;

public final class PlaceDialogClickListener implements View.OnClickListener {

    public final int kind;
    public final Object target;

    public PlaceDialogClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                DeletePlaceDialog dialog = (DeletePlaceDialog)this.target;
                dialog.dismiss();
                DeletePlaceDialogListener listener = (DeletePlaceDialogListener)dialog.listener;

                // Rebinding every row redraws the row that was swiped for deletion, the same
                // refresh that DeletePlaceDialog.onCancel does.
                listener.adapter.notifyDataSetChanged();
                return;
            }
            case 1: {
                AddEditPlaceFragment.onUpdatePlaceClicked((AddEditPlaceFragment)this.target, view);
                return;
            }
            case 2: {
                AuthFragment.onNextClicked((AuthFragment)this.target, view);
                return;
            }
            case 3: {
                UserBottomSheet.callShowHistory((UserBottomSheet)this.target, view);
                return;
            }
            case 4: {
                ProfileFragment.navigateToTrackingSettings((ProfileFragment)this.target, view);
                return;
            }
        }
        // The fallback for kinds outside 0 to 4; the target must be a
        // ProfileTrackingSettingsFragment.
        ProfileTrackingSettingsFragment.onActionClick((ProfileTrackingSettingsFragment)this.target, view);
    }
}
