/*
 * Multiplexes five click actions by kind over an untyped target. Kind 0 closes an alert. Kind 1
 * closes a permissions dialog and reports which permission was picked. Kind 2 marks a place icon
 * as selected, kind 3 is the allow button of the foreground-location intro step, and any other
 * kind advances the location history screen.
 */
package app.dialogs;

import android.view.View;

import find.my.cellphone.presentation.ui.add_edit_place.PlaceIconAdapter;
import find.my.cellphone.presentation.ui.intro.LocationForegroundStepFragment;
import find.my.cellphone.presentation.ui.user_location_history.UserLocationHistoryFragment;

public final class FragmentClickListener implements View.OnClickListener {

    public final int kind;
    public final Object target;

    public FragmentClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                AlertDialogFragment dialog = (AlertDialogFragment)this.target;

                // Kind 0 closes the alert and nothing else, with no listener call and no link.
                dialog.dismiss();
                return;
            }
            case 1: {
                NeedPermissionsDialog dialog = (NeedPermissionsDialog)this.target;

                dialog.dismiss();

                NeedPermissionsDialog.OnRequirementSelectedListener listener = dialog.listener;
                // The listener is optional; with none set, nothing runs after
                // dialog.dismiss().
                if(listener != null) {
                    // permissionType is read from the dialog after dismiss(), so the listener
                    // learns which requirement this dialog was about.
                    listener.onRequirementSelected(dialog.permissionType);
                }

                return;
            }
            case 2: {
                PlaceIconAdapter.IconViewHolder iconViewHolder = (PlaceIconAdapter.IconViewHolder)this.target;
                // The holder carries both its adapter and the icon it shows, so the adapter can
                // update the selection without a position lookup.
                iconViewHolder.adapter.setSelected(iconViewHolder.icon);
                return;
            }
            case 3: {
                LocationForegroundStepFragment.onAllowClick((LocationForegroundStepFragment)this.target, view);
                return;
            }
        }

        // Any kind other than 0 to 3 falls through to here.
        UserLocationHistoryFragment.onNextLocationClicked((UserLocationHistoryFragment)this.target, view);
    }
}
