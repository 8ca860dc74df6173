/*
 * Dispatches a click by kind to one of four targets, casting the untyped target for each. Kind 0
 * closes an alert opened from the map and opens the alert's link in the map fragment. Kinds 1 and
 * 2 pass the click to static handlers on the intro and account settings screens. Any other kind
 * treats the target as a row holder of the nearby-users list.
 */
package app.dialogs;

import android.view.View;

import find.my.cellphone.presentation.ui.intro.LocationForegroundStepFragment;
import find.my.cellphone.presentation.ui.map.MapAlertListener;
import find.my.cellphone.presentation.ui.profile_account_settings.ProfileAccountSettingsFragment;
import find.my.cellphone.presentation.ui.users_nearby.NearbyUserAdapter;

public final class AdapterClickListener implements View.OnClickListener {

    public final int kind;
    public final Object target;

    public AdapterClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                // The target must be the alert fragment itself; its alertData supplies the link
                // that the map fragment opens.
                AlertDialogFragment dialog = (AlertDialogFragment)this.target;

                dialog.dismiss();

                // The listener is cast to MapAlertListener without a null check, so this kind needs
                // an alert opened from the map.
                AlertDialogFragment.AlertDialogListener listener = dialog.listener;
                String url = dialog.alertData.url;
                ((MapAlertListener) listener).fragment.openUrlInBrowser(url);

                return;
            }
            case 1: {
                LocationForegroundStepFragment.onLaterClick((LocationForegroundStepFragment)this.target, view);
                return;
            }
            case 2: {
                ProfileAccountSettingsFragment.relaySaveClick((ProfileAccountSettingsFragment)this.target, view);
                return;
            }
        }

        // Kinds other than 0, 1 and 2 land here, so the target must then be a
        // NearbyUserAdapter.UserViewHolder.
        NearbyUserAdapter.UserViewHolder.onAddClick((NearbyUserAdapter.UserViewHolder)this.target, view);
    }
}
