package app.dialogs;

import android.view.View;

import find.my.cellphone.R;
import find.my.cellphone.presentation.ui.intro.SamsungBatteryStepFragment;
import find.my.cellphone.presentation.ui.map.MapNavigationHolder;
import find.my.cellphone.presentation.ui.profile_places.PlaceAdapter;
import find.my.cellphone.presentation.views.friends_category_selector.FriendsCategorySelectorView;

/**
 * Shared click handler; the target must match the type cast in the chosen branch. Action 0 is the
 * ChangePasswordDialog cancel button and only calls dismiss().
 */
public final class MapClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;

    public MapClickListener(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                ((ChangePasswordDialog) target).dismiss();
                break;
            case 1: {
                WelcomeDialog dialog = (WelcomeDialog) target;
                // dismiss() runs before navigation. The callback must be a
                // MapNavigationHolder or the cast throws. It navigates from the map to search user
                // with no arguments.
                dialog.dismiss();
                ((MapNavigationHolder) dialog.callback).fragment.getNavigation()
                        .navigate(R.id.action_fragment_map_to_fragment_search_user, null, null);
                break;
            }
            case 3:
                SamsungBatteryStepFragment.onNextClick((SamsungBatteryStepFragment) target, view);
                break;
            case 4:
                PlaceAdapter.PlaceViewHolder.onPlaceClick((PlaceAdapter.PlaceViewHolder) target, view);
                break;
            default:
                FriendsCategorySelectorView.onFriendsCategoryClick((FriendsCategorySelectorView) target, view);
                break;
        }
    }
}
