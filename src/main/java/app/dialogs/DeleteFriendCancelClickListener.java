/*
 * Routes clicks by integer type. Type 0 is the cancel button of DeleteFriendDialog. Types 1 and 3
 * forward to static handlers on AuthFragment and a PlaceAdapter view holder, and any other type
 * selects places on a MapCategorySelectorView. Each type expects its own target class.
 */
package app.dialogs;

import android.view.View;

import find.my.cellphone.presentation.ui.auth.AuthFragment;
import find.my.cellphone.presentation.ui.contacts.DeleteFriendDialogListener;
import find.my.cellphone.presentation.ui.map.PlaceAdapter;
import find.my.cellphone.presentation.views.map_category_selector.MapCategorySelectorView;

public final class DeleteFriendCancelClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    @Override
    public void onClick(View view) {
        switch (type) {
            case 0 -> {
                DeleteFriendDialog deleteFriendDialog = (DeleteFriendDialog) target;
                // Cancel still calls notifyDataSetChanged on the listener's adapter. listener must
                // be a DeleteFriendDialogListener or the cast throws.
                deleteFriendDialog.dismiss();
                ((DeleteFriendDialogListener) deleteFriendDialog.listener).adapter.notifyDataSetChanged();
            }
            // Types 1 and 3 pass the clicked view along with the target to the static handler.
            case 1 -> AuthFragment.onPhoneTitleClicked((AuthFragment) target, view);
            case 3 -> PlaceAdapter.PlaceViewHolder.onPlaceClicked((PlaceAdapter.PlaceViewHolder) target, view);
            // Type 2 and any value other than 0, 1 or 3 land here, so the target must then be a
            // MapCategorySelectorView.
            default -> MapCategorySelectorView.selectPlaces((MapCategorySelectorView) target, view);
        }
    }

    public DeleteFriendCancelClickListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }
}
