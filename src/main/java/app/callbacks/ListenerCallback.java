/*
 * Routes events from a category selector, a pull-to-refresh layout, RxJava and LiveData into
 * static methods on the owning fragment or on CallHandler. Each listener method has a fixed
 * destination. Only onChanged depends on the index, choosing between a MapFragment activity result
 * and two permission-list handlers. The type of the observed value differs by index:
 * ActivityResult for 3, a List otherwise.
 */
package app.callbacks;

import androidx.activity.result.ActivityResult;
import androidx.lifecycle.Observer;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import find.my.cellphone.data.api.CallHandler;
import find.my.cellphone.presentation.ui.contacts.ContactsFragment;
import find.my.cellphone.presentation.ui.intro.LocationBackgroundStepFragment;
import find.my.cellphone.presentation.ui.map.MapFragment;
import find.my.cellphone.presentation.ui.notifications.NotificationsFragment;
import find.my.cellphone.presentation.ui.profile_account_settings.ProfileAccountSettingsFragment;
import find.my.cellphone.presentation.views.friends_category_selector.FriendsCategorySelectorView;

import java.util.List;

import io.reactivex.functions.Consumer;

public final class ListenerCallback implements
        Consumer,
        FriendsCategorySelectorView.Listener,
        Observer,
        SwipeRefreshLayout.OnRefreshListener
{
    public final int index;
    public final Object target;

    public ListenerCallback(int index, Object target) {
        this.index = index;
        this.target = target;
    }

    @Override
    public void onCategorySelected(FriendsCategorySelectorView.Category category) {
        ContactsFragment.onCategorySelected((ContactsFragment) target, category);
    }

    @Override
    public void accept(Object arg) {
        CallHandler.handleThrowable((CallHandler) target, (Throwable) arg);
    }

    @Override
    public void onChanged(Object object) {
        // Indexes 3 and 2 are explicit. Any other index, such as 1, treats the value as a List and
        // target as a ProfileAccountSettingsFragment.
        switch (index) {
            case 3:
                MapFragment.onSamsungPermissionResult((MapFragment) target, (ActivityResult) object);
                break;
            case 2:
                LocationBackgroundStepFragment.onPermissionGranted((LocationBackgroundStepFragment) target, (List) object);
                break;
            default:
                ProfileAccountSettingsFragment.relayCameraPermissions((ProfileAccountSettingsFragment) target, (List) object);
                break;
        }
    }

    @Override
    public void onRefresh() {
        NotificationsFragment.bridgeRefresh((NotificationsFragment) target);
    }
}
