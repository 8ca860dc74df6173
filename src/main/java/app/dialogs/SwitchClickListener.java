/*
 * Dispatches clicks by kind over an untyped target. Kind 0 confirms a notification deletion: it
 * dismisses the dialog, asks the notifications view model for the removal and observes the result.
 * Kinds 1, 2, 4 and 5 forward to the place editor, sign-in, map user sheet and profile screens.
 * Kind 3 has no case of its own, so it takes the fallback together with any other unknown kind,
 * and the target must then be the tracking settings screen.
 */
package app.dialogs;

import android.view.View;

import find.my.cellphone.presentation.ui.add_edit_place.AddEditPlaceFragment;
import find.my.cellphone.presentation.ui.auth.AuthFragment;
import find.my.cellphone.presentation.ui.map.UserBottomSheet;
import find.my.cellphone.presentation.ui.notifications.NotificationsFragment;
import find.my.cellphone.presentation.ui.notifications.SwipedNotificationListener;
import find.my.cellphone.presentation.ui.profile.ProfileFragment;
import find.my.cellphone.presentation.ui.profile_tracking_settings.ProfileTrackingSettingsFragment;
import notificationobservers.NotificationRemovedObserver;

public final class SwitchClickListener implements View.OnClickListener {

    public final int kind;
    public final Object target;

    public SwitchClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                DeleteNotificationsDialog dialog = (DeleteNotificationsDialog)this.target;

                // Dismissing first closes the dialog before the removal request starts, and the
                // request needs nothing from the dialog except its listener.
                dialog.dismiss();
                // The delete path expects the dialog's listener to be a SwipedNotificationListener;
                // the removal is observed on the fragment's view lifecycle owner with that adapter
                // and item.
                SwipedNotificationListener callback = (SwipedNotificationListener)dialog.listener;
                NotificationsFragment notificationsFragment = callback.fragment;
                // NotificationRemovedObserver gets the fragment, adapter and item, so it can
                // update the list once the removal result arrives on the view lifecycle.
                notificationsFragment.mViewModel.removeDialog(callback.item.id).observe(notificationsFragment.getViewLifecycleOwner(), new NotificationRemovedObserver(notificationsFragment, callback.adapter, callback.item));

                return;
            }
            case 1: {
                AddEditPlaceFragment.onBackClicked((AddEditPlaceFragment)this.target, view);
                return;
            }
            case 2: {
                AuthFragment.onEmailClearClicked((AuthFragment)this.target, view);
                return;
            }
            case 4: {
                UserBottomSheet.callShowStatistics((UserBottomSheet)this.target, view);
                return;
            }
            case 5: {
                ProfileFragment.navigateToAccountSettings((ProfileFragment)this.target, view);
                return;
            }
        }
        // Reached by kind 3 and by every kind outside 0 to 5.
        ProfileTrackingSettingsFragment.onBackClick((ProfileTrackingSettingsFragment)this.target, view);
    }
}
