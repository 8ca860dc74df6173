/*
 * Routes a click to one of five handlers, chosen by the action fixed at construction. It passes
 * the handler the target, cast to that screen's type, along with the clicked view.
 */
package app.dialogs;

import android.view.View;

import find.my.cellphone.presentation.ui.contacts.ContactsFragment;
import find.my.cellphone.presentation.ui.intro.BatteryOptimizationStepFragment;
import find.my.cellphone.presentation.ui.notifications.NotificationAdapter;
import find.my.cellphone.presentation.ui.search_user.SearchUserFragment;

/**
 * Shared click handler. The target must match the type cast in the chosen branch. Action 0 serves
 * the later button of LocationPermissionsDialog, and any action outside 0–3 goes to
 * SearchUserFragment.
 */
public final class LocationPermissionsLaterListener implements View.OnClickListener {
    public final int action;
    public final Object target;

    public LocationPermissionsLaterListener(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // The cast happens only at click time, so a wrong target type is not caught at
        // construction. For example, action 7 with a ContactsFragment target falls to default and
        // throws ClassCastException on the SearchUserFragment cast.
        switch (action) {
            case 0:
                ((LocationPermissionsDialog) target).dismiss();
                break;
            case 1:
                ContactsFragment.onEmptyStateClick((ContactsFragment) target, view);
                break;
            case 2:
                BatteryOptimizationStepFragment.onStepButtonClick((BatteryOptimizationStepFragment) target, view);
                break;
            case 3:
                NotificationAdapter.ViewHolder.onItemClick((NotificationAdapter.ViewHolder) target, view);
                break;
            default:
                SearchUserFragment.onActionButtonClick((SearchUserFragment) target, view);
                break;
        }
    }
}
