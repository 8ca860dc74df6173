/*
 * Routes a click by action number to a dialog dismiss or to a static handler. The Object target is
 * cast to the type each branch expects, so the action and the target must be chosen together.
 */
package app.dialogs;

import android.view.View;

import find.my.cellphone.presentation.ui.profile_places.ProfilePlacesFragment;
import find.my.cellphone.presentation.ui.sign_up_user_info.SignUpUserInfoFragment;
import find.my.cellphone.presentation.views.friends_category_selector.FriendsCategorySelectorView;

/**
 * Action 0 is the ChoosePhotoDialog cancel button: it only calls dismiss(), and neither
 * photo callback runs. Any action outside 0–2 goes to FriendsCategorySelectorView.
 */
public final class ProfileFlowClickListener implements View.OnClickListener {
    public final int action;
    /**
     * Declared as Object because the branches need a dialog, two different fragments or a custom
     * view.
     */
    public final Object target;

    public ProfileFlowClickListener(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                ((ChoosePhotoDialog) target).dismiss();
                break;
            case 1:
                // For action 1, target must be a ProfilePlacesFragment.
                ProfilePlacesFragment.onBackClick((ProfilePlacesFragment) target, view);
                break;
            case 2:
                // For action 2, target must be a SignUpUserInfoFragment. This is the click that
                // leads to choosing a photo.
                SignUpUserInfoFragment.onChoosePhotoClick((SignUpUserInfoFragment) target, view);
                break;
            default:
                FriendsCategorySelectorView.onContactsCategoryClick((FriendsCategorySelectorView) target, view);
                break;
        }
    }
}
