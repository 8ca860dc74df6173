/*
 * Puts three callback shapes behind one owner object: an RxJava Consumer, a Play services
 * OnSuccessListener and a LiveData Observer. accept hands a Throwable to
 * CallHandler.handleFailure, onSuccess passes an AuthResult to LoginMethodFragment, and onChanged
 * routes by the index given at construction. Each path casts both target and its argument, so the
 * caller must pair the index with a matching owner and value type.
 */
package app.callbacks;

import androidx.lifecycle.Observer;

import com.google.firebase.auth.AuthResult;

import find.my.cellphone.data.api.CallHandler;
import find.my.cellphone.presentation.ui.login_method.LoginMethodFragment;
import find.my.cellphone.presentation.ui.map.MapFragment;
import find.my.cellphone.presentation.ui.notifications.NotificationsFragment;
import find.my.cellphone.presentation.ui.profile_account_settings.ProfileAccountSettingsFragment;
import find.my.cellphone.presentation.ui.user_location_history.UserLocationHistoryFragment;

import app.callbacks2.Result;
import io.reactivex.functions.Consumer;
import com.google.android.gms.tasks.OnSuccessListener;

import java.util.List;

/**
 * Proxy callback parameterised by an internal integer marker; the marker
 * selects which owner handles observed values.
 */
public final class IndexedCallback implements
        Consumer,
        OnSuccessListener,
        Observer
{
    public final int index;
    public final Object target;

    public IndexedCallback(int index, Object target) {
        this.index = index;
        this.target = target;
    }

    @Override
    public void accept(Object arg) {
        // The argument is cast to Throwable, so only error values may be passed in.
        CallHandler.handleFailure((CallHandler) target, (Throwable) arg);
    }

    @Override
    public void onChanged(Object object) {
        // Indexes 2, 3 and 4 are matched explicitly. Any other, such as 1, reaches
        // UserLocationHistoryFragment with the value cast to Result.
        switch (index) {
            case 2:
                MapFragment.onPermissionsResult((MapFragment) target, (List) object);
                break;
            case 3:
                NotificationsFragment.bridgeGetDialogs((NotificationsFragment) target, (Result) object);
                break;
            case 4:
                ProfileAccountSettingsFragment.relayCurrentUser((ProfileAccountSettingsFragment) target, (Result) object);
                break;
            default:
                UserLocationHistoryFragment.onUserHistoryChanged((UserLocationHistoryFragment) target, (Result) object);
                break;
        }
    }

    @Override
    public void onSuccess(Object object) {
        LoginMethodFragment.onNewAppleSignIn((LoginMethodFragment) target, (AuthResult) object);
    }
}
