/*
 * Dispatches five click actions by kind. Kind 0 opens an alert's link through the map fragment.
 * Kind 1 closes the searched-user sheet and navigates to the map for the found user. Kinds 2 and 3
 * forward to the location intro step and the add row of the device list, and any other kind
 * forwards a remove-account click to the account settings screen.
 */
package app.dialogs;

import android.os.Bundle;
import android.view.View;

import find.my.cellphone.R;
import find.my.cellphone.presentation.ui.intro.LocationStepFragment;
import find.my.cellphone.presentation.ui.map.DeviceAdapter;
import find.my.cellphone.presentation.ui.map.MapAlertListener;
import find.my.cellphone.presentation.ui.profile_account_settings.ProfileAccountSettingsFragment;
import find.my.cellphone.presentation.ui.search_user.SearchedUserDialogListener;
import model.User;

public final class ViewClickListener implements View.OnClickListener {

    public final int kind;
    public final Object target;

    public ViewClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                // Unlike kind 0 of AdapterClickListener, this kind opens the link without
                // dismissing the alert, so the alert stays open.
                AlertDialogFragment dialog = (AlertDialogFragment)this.target;
                AlertDialogFragment.AlertDialogListener listener = dialog.listener;
                String url = dialog.alertData.url;
                ((MapAlertListener) listener).fragment.openUrlInBrowser(url);
                return;
            }
            case 1: {
                SearchedUserDialog dialog = (SearchedUserDialog)this.target;

                dialog.dismiss();

                SearchedUserDialog.Listener listener = dialog.listener;
                // Navigation needs both a listener and a user. A not-found result has no user, so
                // the click does nothing after dialog.dismiss().
                if(listener != null) {
                    User user = dialog.user;
                    if(user != null) {
                        SearchedUserDialogListener handler = (SearchedUserDialogListener) listener;
                        Bundle data = new Bundle();
                        // The map destination reads the user under the key BUNDLE_USER_ID; the
                        // navigation options are passed as null.
                        data.putString("BUNDLE_USER_ID", user.id);
                        handler.fragment.getNavigation().navigate(R.id.fragment_map, data, null);
                    }
                }

                return;
            }
            case 2: {
                LocationStepFragment.onBackClick((LocationStepFragment)this.target, view);
                return;
            }
            case 3: {
                DeviceAdapter.AddViewHolder.onAddClick((DeviceAdapter.AddViewHolder)this.target, view);
                return;
            }
        }
        // The fallback for kinds outside 0 to 3; the target must be a
        // ProfileAccountSettingsFragment.
        ProfileAccountSettingsFragment.relayRemoveAccountClick((ProfileAccountSettingsFragment)this.target, view);
    }
}
