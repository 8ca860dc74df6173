/*
 * Dispatches a click by action number and casts the Object target to the type each branch expects.
 * Action 0 is the gallery button of ChoosePhotoDialog. Action 1 is a WelcomeDialog button that
 * leads to user search. Actions 2 to 4 forward the view to static handlers for the previous day,
 * the battery step back button and the add-friend item. Every other number goes to the incoming
 * category of FriendsCategorySelectorView.
 */
package app.dialogs;

import android.view.View;

import find.my.cellphone.R;
import find.my.cellphone.presentation.ui.device_location_history.DeviceLocationHistoryFragment;
import find.my.cellphone.presentation.ui.intro.SamsungBatteryStepFragment;
import find.my.cellphone.presentation.ui.map.FriendAdapter;
import find.my.cellphone.presentation.ui.map.MapNavigationHolder;
import find.my.cellphone.presentation.views.friends_category_selector.FriendsCategorySelectorView;

public final class PhotoChooserListener implements View.OnClickListener {
    public final int action;
    /**
     * Declared as Object because the branches need unrelated types, such as dialogs, fragments,
     * view holders and a custom view.
     */
    public final Object target;

    public PhotoChooserListener(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                ChoosePhotoDialog dialog = (ChoosePhotoDialog) target;
                // The callback runs before dismiss(). A null callback throws here, so
                // dismiss() is never reached.
                dialog.callback.onGalleryChosen();
                dialog.dismiss();
                break;
            }
            case 1: {
                WelcomeDialog dialog = (WelcomeDialog) target;
                // Same steps as MapClickListener action 1: dismiss(), then navigate from the
                // map to search user. The callback must be a MapNavigationHolder.
                dialog.dismiss();
                ((MapNavigationHolder) dialog.callback).fragment.getNavigation()
                        .navigate(R.id.action_fragment_map_to_fragment_search_user, null, null);
                break;
            }
            case 2:
                // For action 2, target must be a DeviceLocationHistoryFragment.
                DeviceLocationHistoryFragment.onPreviousDayClick((DeviceLocationHistoryFragment) target, view);
                break;
            case 3:
                // For action 3, target must be a SamsungBatteryStepFragment.
                SamsungBatteryStepFragment.onBackClick((SamsungBatteryStepFragment) target, view);
                break;
            case 4:
                // For action 4, target must be a FriendAdapter.AddViewHolder.
                FriendAdapter.AddViewHolder.onAddFriendClick((FriendAdapter.AddViewHolder) target, view);
                break;
            default:
                // Reached for 5 and for any number above it or below 0.
                FriendsCategorySelectorView.onIncomingCategoryClick((FriendsCategorySelectorView) target, view);
                break;
        }
    }
}
