/*
 * Routes clicks by integer type to the object in target. Type 0 dismisses a
 * MultiDeviceSupportDialog, and type 1 asks a PlaceIconAdapter's action listener to add an icon.
 * Types 2 to 4 forward to static back or login handlers on fragments, and any other type goes to
 * UserLocationHistoryFragment. The type fixes which class target must be, and a mismatch fails
 * with a ClassCastException on click.
 */
package app.dialogs;

import android.view.View;

import find.my.cellphone.presentation.ui.add_edit_place.PlaceIconAdapter;
import find.my.cellphone.presentation.ui.intro.LocationForegroundStepFragment;
import find.my.cellphone.presentation.ui.login_method.LoginMethodFragment;
import find.my.cellphone.presentation.ui.notifications.NotificationsFragment;
import find.my.cellphone.presentation.ui.user_location_history.UserLocationHistoryFragment;

public final class NavigationClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    @Override
    public void onClick(View view) {
        switch (type) {
            // Closing only dismisses; no listener is told and no result is produced.
            case 0 -> ((MultiDeviceSupportDialog) target).dismiss();
            case 1 -> {
                PlaceIconAdapter.AddViewHolder addViewHolder = (PlaceIconAdapter.AddViewHolder) target;
                // The add action goes to the mActionListener of the holder's adapter, not to the
                // view holder itself.
                addViewHolder.adapter.mActionListener.addIcon();
            }
            case 2 -> LocationForegroundStepFragment.onBackClick((LocationForegroundStepFragment) target, view);
            case 3 -> LoginMethodFragment.onStandardLoginClicked((LoginMethodFragment) target, view);
            case 4 -> NotificationsFragment.bridgeBackClick((NotificationsFragment) target, view);
            // Types 5 and above, and negative types, all reach this branch.
            default -> UserLocationHistoryFragment.onPreviousLocationClicked((UserLocationHistoryFragment) target, view);
        }
    }

    public NavigationClickListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }
}
