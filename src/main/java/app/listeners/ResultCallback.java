/*
 * Delivers observed values to one of four fragment handlers chosen by kind, and also completes a
 * bind request's TaskCompletionSource when a task finishes. Two observer branches act inline. The
 * ContactsFragment branch fills its views only after a permission check, and the
 * ProfileAccountSettingsFragment branch shows a success or error alert depending on the result
 * status.
 */
package app.listeners;

import androidx.lifecycle.Observer;

import androidx.fragment.app.Fragment;

import find.my.cellphone.R;
import app.callbacks2.Result;
import find.my.cellphone.presentation.ui.add_places_to_user.AddPlacesToUserFragment;
import find.my.cellphone.presentation.ui.contacts.ContactsFragment;
import find.my.cellphone.presentation.ui.profile_account_settings.ProfileAccountSettingsFragment;
import find.my.cellphone.presentation.ui.sign_up_user_info.SignUpUserInfoFragment;
import find.my.cellphone.presentation.views.top_alert.TopAlert;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.List;

import com.google.firebase.messaging.WithinAppServiceConnection;

/**
 * onChanged routes by kind, while onComplete ignores kind and always casts target to
 * WithinAppServiceConnection.BindRequest.
 */
public final class ResultCallback implements OnCompleteListener, Observer {

    public final Object target;
    // Selects which fragment callback receives an observed value.
    public final int kind;

    public ResultCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onChanged(Object result) {
        // Kinds 1 to 3 map to fixed handlers. Any other value falls to the default, which expects
        // a SignUpUserInfoFragment target and a List of permission strings.
        switch (kind) {
            case 1:
                AddPlacesToUserFragment.onPlacesLoaded(
                        (AddPlacesToUserFragment) target,
                        (Result) result
                );
                return;
            case 2:
                ContactsFragment.PermissionsCallback permissionsCallback =
                        (ContactsFragment.PermissionsCallback) target;
                // The cast is unchecked and the list's elements are not verified here, so a wrong
                // element type would only fail later, where an element is used.
                List<String> permissions = (List<String>) result;
                ContactsFragment contactsFragment = permissionsCallback.fragment;
                // Views are filled only when the permissions count as granted. Otherwise nothing
                // happens, and there is no retry.
                if (contactsFragment.isPermissionsGranted(permissions)) {
                    contactsFragment.fillViews();
                }
                return;
            case 3:
                ProfileAccountSettingsFragment.PasswordChangeCallback passwordCallback =
                        (ProfileAccountSettingsFragment.PasswordChangeCallback) target;
                Result passwordResult = (Result) result;
                int status = passwordResult.status;
                Fragment settingsFragment = passwordCallback.fragment;
                // Status 2 shows the password-changed string resource. Status 4 shows the error
                // message carried by the result. Any other status does nothing.
                if (status == 2) {
                    TopAlert.showSuccess(
                            settingsFragment.getActivity(),
                            settingsFragment.getString(R.string.fragment_profile_account_settings_password_changed)
                    );
                } else if (status == 4) {
                    TopAlert.showError(settingsFragment.getActivity(), passwordResult.errorMessage);
                }
                return;
            default:
                SignUpUserInfoFragment.handleGalleryPermissions(
                        (SignUpUserInfoFragment) target,
                        (List<String>) result
                );
        }
    }

    @Override
    public final void onComplete(Task task) {
        // ServiceBinder creates this with kind 0 and its binder argument. The task outcome is not
        // inspected, so taskCompletionSource.trySetResult(null) runs however the task ended.
        WithinAppServiceConnection.BindRequest request = (WithinAppServiceConnection.BindRequest) target;
        // trySetResult returns false if the source is already complete, where setResult would
        // throw, so a repeated completion is harmless.
        request.taskCompletionSource.trySetResult(null);
    }
}
