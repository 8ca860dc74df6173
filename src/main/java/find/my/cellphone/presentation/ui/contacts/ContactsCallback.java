/*
 * Acts as one listener object for several screens, picking its behavior from the dispatchId given
 * at construction and casting target to the matching screen type. As a LiveData observer, id 1
 * passes a list to the location step's permission handler, id 2 ignores the value, id 3 may show
 * an error alert, and other ids do nothing. The empty-list click goes to the contacts screen and a
 * task failure to the password recovery screen, so target must match the type the chosen callback
 * casts to.
 */
package find.my.cellphone.presentation.ui.contacts;

import androidx.lifecycle.Observer;

import find.my.cellphone.presentation.ui.intro.LocationStepFragment;
import find.my.cellphone.presentation.ui.main.MainActivity;
import find.my.cellphone.presentation.ui.map.MapFragmentCallback;
import find.my.cellphone.presentation.ui.password_recovery.PasswordRecoveryFragment;
import find.my.cellphone.presentation.ui.users_nearby.UsersNearbyFragment;
import find.my.cellphone.presentation.views.top_alert.TopAlert;

import com.google.android.gms.tasks.OnFailureListener;

import java.util.List;

import markers.MapMarker;
import app.callbacks2.Result;

public final class ContactsCallback implements AppFriendAdapter.EmptyListActionListener, Observer, OnFailureListener {
    public final int dispatchId;
    public final Object target;

    @Override
    @SuppressWarnings("unchecked")
    public final void onChanged(Object value) {
        switch (dispatchId) {
            case 1:
                LocationStepFragment.onPermissionResult((LocationStepFragment) target, (List) value);
                return;
            case 2:
                return;
            case 3:
                MapFragmentCallback callback = (MapFragmentCallback) target;
                Result result = (Result) value;
                // Status 4 is the error status, as in the contacts screen; other statuses show
                // nothing.
                if (result.status == 4) {
                    TopAlert.showError(callback.mapFragment.getActivity(), result.message);
                }
                return;
            default:
        }
    }

    public ContactsCallback(int dispatchId, Object target) {
        this.dispatchId = dispatchId;
        this.target = target;
    }

    @Override
    public final void click() {
        ContactsFragment.onEmptyListActionClicked((ContactsFragment) target);
    }

    @Override
    public final void onFailure(Exception exception) {
        PasswordRecoveryFragment.onStartError((PasswordRecoveryFragment) target, exception);
    }
}
