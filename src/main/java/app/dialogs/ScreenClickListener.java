/*
 * Routes clicks by integer type to target. Type 0 handles the confirm button of
 * ContactsPermissionsDialog. Types 1 through 5 forward the click to static handlers on the auth,
 * subscription, place, password recovery and sign-up screens, and any other type selects friends
 * on a MapCategorySelectorView. In type 0 the dialog closes first. The contacts fragment then
 * checks the READ_CONTACTS permission, and the result reaches ResultCallback type 2, which holds
 * the dialog's listener.
 */
package app.dialogs;

import android.view.View;

import app.listeners.ResultCallback;
import find.my.cellphone.presentation.ui.auth.AuthFragment;
import find.my.cellphone.presentation.ui.contacts.ContactsFragment;
import find.my.cellphone.presentation.ui.contacts.ContactsPermissionsDialogListener;
import find.my.cellphone.presentation.ui.getting_subscription.GettingSubscriptionFragment;
import find.my.cellphone.presentation.ui.map.PlaceAdapter;
import find.my.cellphone.presentation.ui.password_recovery.PasswordRecoveryFragment;
import find.my.cellphone.presentation.ui.sign_up_user_info.SignUpUserInfoFragment;
import find.my.cellphone.presentation.views.map_category_selector.MapCategorySelectorView;

public final class ScreenClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    @Override
    public void onClick(View view) {
        switch (type) {
            case 0 -> {
                ContactsPermissionsDialog dialog = (ContactsPermissionsDialog) target;
                // The dialog is dismissed before the permission check starts.
                dialog.dismiss();
                ContactsPermissionsDialogListener listener =
                        (ContactsPermissionsDialogListener) dialog.listener;
                // checkPermissions takes an array of permission names; here only contacts read
                // access is requested.
                String[] permissions = {"android.permission.READ_CONTACTS"};
                // the listener's enclosing fragment requests the permission and observes the result
                ContactsFragment fragment = listener.fragment;
                // Observing on the fragment's view lifecycle owner ties delivery of the result to
                // the fragment's view, not to the dismissed dialog.
                fragment.checkPermissions(permissions).observe(fragment.getViewLifecycleOwner(), new ResultCallback(2, listener));
            }
            case 1 -> AuthFragment.onForgotPasswordClicked((AuthFragment) target, view);
            case 2 -> GettingSubscriptionFragment.onBackClick((GettingSubscriptionFragment) target, view);
            case 3 -> PlaceAdapter.AddViewHolder.onAddClicked((PlaceAdapter.AddViewHolder) target, view);
            case 4 -> PasswordRecoveryFragment.onRetryClick((PasswordRecoveryFragment) target, view);
            case 5 -> SignUpUserInfoFragment.handleBackClick((SignUpUserInfoFragment) target, view);
            // Types 6 and above, and negative types, reach this branch.
            default -> MapCategorySelectorView.selectFriends((MapCategorySelectorView) target, view);
        }
    }

    public ScreenClickListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }
}
