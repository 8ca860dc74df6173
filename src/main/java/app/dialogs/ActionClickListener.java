/*
 * Dispatches a view click by an integer type to the object held in target. Type 0 closes a
 * DeleteFriendDialog and asks the contacts fragment's view model to remove the friend. Types 1, 3
 * and 4 pass the target and the clicked view to a static handler. Every other type treats target
 * as a ModelChipGroup.HeaderChip. The type and target are fixed at construction, so a target of
 * the wrong class fails with a ClassCastException on the first click.
 */
package app.dialogs;

import android.view.View;

import app.listeners.ForwardingCallback;
import find.my.cellphone.presentation.ui.auth.AuthFragment;
import find.my.cellphone.presentation.ui.contacts.ContactsFragment;
import find.my.cellphone.presentation.ui.contacts.DeleteFriendDialogListener;
import find.my.cellphone.presentation.ui.map.UserBottomSheet;
import find.my.cellphone.presentation.ui.profile_tracking_settings.ProfileTrackingSettingsFragment;
import find.my.cellphone.presentation.views.model_chip_group.ModelChipGroup;

public final class ActionClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    @Override
    public void onClick(View view) {
        switch (type) {
            case 0 -> {
                DeleteFriendDialog deleteFriendDialog = (DeleteFriendDialog) target;
                // The dialog is dismissed before the removal request is made.
                deleteFriendDialog.dismiss();
                // The dialog's listener must be a DeleteFriendDialogListener. Its fragment and
                // friend fields supply both the view model to call and the friend to remove.
                DeleteFriendDialogListener listener =
                        (DeleteFriendDialogListener) deleteFriendDialog.listener;
                ContactsFragment fragment = listener.fragment;
                // Removes listener.friend. The result is observed on the fragment's view lifecycle
                // owner, not the dialog's, and ForwardingCallback receives the fragment.
                fragment.mViewModel.removeFriend(listener.friend).observe(fragment.getViewLifecycleOwner(), new ForwardingCallback(fragment));
            }
            case 1 -> AuthFragment.onEmailTitleClicked((AuthFragment) target, view);
            case 3 -> UserBottomSheet.callUpdate((UserBottomSheet) target, view);
            case 4 -> ProfileTrackingSettingsFragment.onTrackingSettingsClick((ProfileTrackingSettingsFragment) target, view);
            default -> {
                ModelChipGroup group = ((ModelChipGroup.HeaderChip) target).group();
                // The header listener is optional; with none set, a header click does nothing.
                if (group.mOnHeaderListener != null) {
                    group.mOnHeaderListener.click();
                }
            }
        }
    }

    public ActionClickListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }
}
