/*
 * Lets one owner object act as both an RxJava Consumer and a LiveData Observer, so a single class
 * can stand in for several fragment callbacks. The index fixed at construction picks which static
 * fragment method receives each observed value. accept always forwards to
 * CallHandler.handleResult. The target must match the type that the chosen path casts to, or a
 * ClassCastException is thrown.
 */
package app.callbacks;

import androidx.lifecycle.Observer;

import find.my.cellphone.data.api.CallHandler;
import find.my.cellphone.presentation.ui.contacts.ContactsFragment;
import find.my.cellphone.presentation.ui.login_method.LoginMethodFragment;
import find.my.cellphone.presentation.ui.map.MapFragment;
import find.my.cellphone.presentation.ui.notifications.NotificationsFragment;
import find.my.cellphone.presentation.ui.profile_account_settings.ProfileAccountSettingsFragment;

import java.util.List;

import app.callbacks2.Result;
import io.reactivex.functions.Consumer;

/**
 * Proxy callback using an internal integer marker for dispatching.
 */
public final class DispatchingCallback implements
        Consumer,
        Observer
{
    public final int index;
    public final Object target;

    public DispatchingCallback(int index, Object target) {
        this.index = index;
        this.target = target;
    }

    @Override
    public void accept(Object arg) {
        CallHandler.handleResult((CallHandler) target, arg);
    }

    @Override
    public void onChanged(Object object) {
        // Indexes 1 to 4 each name a fragment. Any other value, for example 0 or 5, falls to the
        // default branch, which treats target as a ProfileAccountSettingsFragment.
        switch (index) {
            case 3:
                MapFragment.onLocationPermissionsAndBattery((MapFragment) target, (List) object);
                break;
            case 4:
                NotificationsFragment.bridgeGetDialogs((NotificationsFragment) target, (Result) object);
                break;
            case 2:
                LoginMethodFragment.onAppleLoginResultState((LoginMethodFragment) target, (Result) object);
                break;
            case 1:
                ContactsFragment.handleContactsResult((ContactsFragment) target, (Result) object);
                break;
            default:
                ProfileAccountSettingsFragment.relayUpdateResult((ProfileAccountSettingsFragment) target, (Result) object);
                break;
        }
    }
}
