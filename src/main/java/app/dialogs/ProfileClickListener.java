package app.dialogs;

import android.view.View;

import find.my.cellphone.R;
import find.my.cellphone.presentation.ui.device_location_history.DeviceLocationHistoryFragment;
import find.my.cellphone.presentation.ui.map.FriendAdapter;
import find.my.cellphone.presentation.ui.map.MapNavigationHolder;
import find.my.cellphone.presentation.ui.profile_places.ProfilePlacesFragment;
import find.my.cellphone.presentation.views.friends_category_selector.FriendsCategorySelectorView;

/**
 * Shared click handler; the target must match the type cast in the chosen branch. Action 0 is the
 * ChoosePhotoDialog camera button.
 */
public final class ProfileClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;

    public ProfileClickListener(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                ChoosePhotoDialog dialog = (ChoosePhotoDialog) target;
                // The callback runs before dismiss(), so a null callback throws before it.
                dialog.callback.onCameraChosen();
                dialog.dismiss();
                break;
            }
            case 1: {
                WelcomeDialog dialog = (WelcomeDialog) target;
                // Like the search-user branch, but navigates from the map to contacts. The
                // callback must be a MapNavigationHolder.
                dialog.dismiss();
                ((MapNavigationHolder) dialog.callback).fragment.getNavigation()
                        .navigate(R.id.action_fragment_map_to_fragment_contacts, null, null);
                break;
            }
            case 2:
                DeviceLocationHistoryFragment.onNextDayClick((DeviceLocationHistoryFragment) target, view);
                break;
            case 3:
                FriendAdapter.FriendViewHolder.onFriendClick((FriendAdapter.FriendViewHolder) target, view);
                break;
            case 4:
                ProfilePlacesFragment.onAddPlaceClick((ProfilePlacesFragment) target, view);
                break;
            default:
                FriendsCategorySelectorView.onFamilyCategoryClick((FriendsCategorySelectorView) target, view);
                break;
        }
    }
}
