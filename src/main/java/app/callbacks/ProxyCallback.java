/*
 * Implements five single-method listener interfaces on one object that keeps only an owner
 * reference, with no index. Each method has a single fixed destination and casts target to a
 * different type. An instance is therefore usable only through the interface whose target type
 * matches the owner it was built with.
 */
package app.callbacks;

import androidx.lifecycle.Observer;

import app.cluster.ClusterItem;
import app.cluster.ClusterManager;
import app.dialogs.NeedPermissionsDialog;

import find.my.cellphone.data.api.CallHandler;
import find.my.cellphone.presentation.ui.login_method.LoginMethodFragment;
import find.my.cellphone.presentation.ui.map.MapFragment;
import find.my.cellphone.presentation.ui.profile_account_settings.ProfileAccountSettingsFragment;
import find.my.cellphone.presentation.ui.user_location_history.UserLocationHistoryFragment;

import app.callbacks2.Result;
import io.reactivex.functions.Action;
import com.google.android.gms.tasks.OnFailureListener;

/**
 * Proxy callback for basic single-method listener interfaces; the
 * implementations delegate into the target owner.
 */
public final class ProxyCallback implements
        Action,
        OnFailureListener,
        NeedPermissionsDialog.OnRequirementSelectedListener,
        Observer,
        ClusterManager.ClusterItemClickListener
{
    public final Object target;

    public ProxyCallback(Object target) {
        this.target = target;
    }

    @Override
    public void run() {
        // Action.run carries no value, so only the owner reaches the completion handler.
        CallHandler.handleCompletion((CallHandler) target);
    }

    @Override
    public void onFailure(Exception exception) {
        LoginMethodFragment.showAppleSignInError((LoginMethodFragment) target, exception);
    }

    @Override
    public void onRequirementSelected(NeedPermissionsDialog.PermissionType permissionType) {
        MapFragment.onBackgroundLocationPermissionRequest((MapFragment) target, permissionType);
    }

    @Override
    public void onChanged(Object object) {
        // With no index, every observed value is taken as a Result for the account-removal relay.
        ProfileAccountSettingsFragment.relayRemoveAccountResult((ProfileAccountSettingsFragment) target, (Result) object);
    }

    @Override
    public boolean onClusterItemClick(ClusterItem clusterItem) {
        // The boolean answer from the history fragment is returned unchanged to the cluster
        // manager.
        return UserLocationHistoryFragment.onClusterItemClick((UserLocationHistoryFragment) target, clusterItem);
    }
}
