/*
 * Routes one click to one of four actions, chosen by the kind passed to the constructor, and casts
 * the stored fragment to the type that action needs. Kind 0 closes an alert and opens a
 * feature-unavailable dialog. Kind 1 closes the remove-account dialog and passes the removal on to
 * the account settings screen. Kind 2 is the back click of the add-places screen, and any other
 * kind is a change-password click. If the kind and the fragment type do not match, the click
 * throws ClassCastException.
 */
package app.dialogs;

import android.app.Dialog;
import android.view.View;

import androidx.fragment.app.Fragment;

import callbacks.FragmentCallback;
import find.my.cellphone.presentation.ui.add_places_to_user.AddPlacesToUserFragment;
import find.my.cellphone.presentation.ui.map.MapAlertListener;
import find.my.cellphone.presentation.ui.profile_account_settings.ProfileAccountSettingsFragment;

public final class AccountClickListener implements View.OnClickListener {
    public final int kind;
    public final Fragment fragment;

    public AccountClickListener(Fragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                AlertDialogFragment dialog = (AlertDialogFragment) this.fragment;
                int initialValue = AlertDialogFragment.DEFAULT_VALUE;
                dialog.setCancelable(true);

                // getDialog() returns null when the fragment has no Dialog, for example before
                // onCreateDialog or when it is not shown as a dialog, so the Dialog is made
                // cancelable only when it exists.
                Dialog dialogFragment = dialog.getDialog();
                if(dialogFragment != null) {
                    dialogFragment.setCancelable(true);
                }

                dialog.dismiss();

                // The listener must be a MapAlertListener; its fragment hosts the follow-up dialog.
                MapAlertListener listener = (MapAlertListener) dialog.listener;

                // The follow-up dialog goes into the map fragment's child manager, not the
                // alert's, so it is not tied to the alert dismissed just above.
                new FeatureUnavailableDialogFragment().show(listener.fragment.getChildFragmentManager(), "wc.g0");
                return;
            }
            case 1: {
                RemoveAccountDialog dialog = (RemoveAccountDialog) this.fragment;
                dialog.dismiss();
                FragmentCallback callback = (FragmentCallback) dialog.listener;
                // callback.fragment must be a ProfileAccountSettingsFragment; the static relay
                // then runs the removal on that screen.
                ProfileAccountSettingsFragment.relayRemoveAccountCall((ProfileAccountSettingsFragment) callback.fragment);
                return;
            }
            case 2: {
                AddPlacesToUserFragment.onBackClick((AddPlacesToUserFragment) this.fragment, view);
                return;
            }
        }

        // Every kind other than 0, 1 and 2 reaches this call, so the fragment must then be the
        // account settings screen.
        ProfileAccountSettingsFragment.relayChangePasswordClick((ProfileAccountSettingsFragment) this.fragment, view);
    }
}
