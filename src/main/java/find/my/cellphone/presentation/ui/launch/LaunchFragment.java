/*
 * Decides where the app goes on launch and prepares an authorized session. On view creation it
 * asks LaunchViewModel to register the device. The result leads to the login method screen when no
 * profile is saved, or to a user transfer first when no sign exists, or straight to the authorized
 * path. That path starts the Mobile Ads SDK when AdsManager has no instance, then updates the
 * token, analytics and saved packages, and fetches the current user for geofences when no last
 * position is stored. Finally it routes to the map, passing on any invite code found in the launch
 * link or the clipboard.
 */
package find.my.cellphone.presentation.ui.launch;

import android.app.PendingIntent;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.gms.ads.internal.client.BackgroundInitTask;
import com.google.android.gms.ads.internal.client.SingleThreadInitTask;
import com.google.android.gms.ads.internal.client.InitListenerBinder;
import com.google.android.gms.ads.internal.client.ClientSingletons;
import com.google.android.gms.ads.internal.client.MobileAdsSettingManager;

import com.google.android.gms.internal.ads.Flags;
import com.google.android.gms.internal.ads.AdExecutors;
import com.google.android.gms.internal.ads.AdsLogger;
import com.google.android.gms.internal.ads.ClientSwitches;
import com.google.android.gms.internal.ads.MediationAdapterCreator;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingClient;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;

import find.my.cellphone.R;
import find.my.cellphone.presentation.App;
import find.my.cellphone.presentation.android.receivers.GeofenceReceiver;
import find.my.cellphone.presentation.ui._base.BaseFragment;
import find.my.cellphone.presentation.views.top_alert.TopAlert;

import java.util.ArrayList;
import java.util.List;

import model.User;

import app.analytics.AnalyticsUtil;

import app.callbacks2.Result;

import core.AdsInitListener;
import core.AdsManager;

import places.Place2;

import util.PackageUtil;

public class LaunchFragment extends BaseFragment {
    public static final String TAG = LaunchFragment.class.getName();

    private View mView;
    private TextView mVersionTextView;

    private LaunchViewModel mViewModel;

    @Override
    public String getFragmentTag() {
        return TAG;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_launch, container, false);

        mVersionTextView = mView.findViewById(R.id.fragment_launch_app_version_text_view);
        String appVersion = "2.3.7 ";
        mVersionTextView.setText(appVersion);

        mViewModel = new ViewModelProvider(this).get(LaunchViewModel.class);

        // The observer gets the latest value once the view lifecycle starts, and then each later
        // value. As a result, onDeviceCreated can run again when a network result follows the
        // initial one.
        mViewModel.createDevice()
                .observe(getViewLifecycleOwner(), this::handleCreateDeviceResult);

        return mView;
    }

    /**
     * An authorized user without a saved sign is transferred first, and only a successful transfer
     * leads on to onAuthorized.
     */
    private void onDeviceCreated() {
        if (mViewModel.isAuthorized()) {
            if (mViewModel.isSignExist()) {
                onAuthorized();
            } else {
                mViewModel.transferUser()
                        .observe(getViewLifecycleOwner(), this::handleTransferUserResult);
            }
        } else {
            getNavigation().navigate(
                    R.id.action_fragment_launch_to_fragment_login_method,
                    null,
                    null);
        }
    }

    // The invite code comes from the launch link or, failing that, from the clipboard
    private void checkInvite() {
        LiveData<Result<User>> userLiveData;
        Intent intent = getActivity().getIntent();
        if (intent != null && intent.getDataString() != null) {
            if (!intent.getDataString().isEmpty() && intent.getDataString().contains("/i/")) {
                // Everything after the last "/i/" is taken as the code, so text ending in
                // /i/x/i/abc yields abc. A link code is sent even when it is empty, and this
                // branch returns before the clipboard is read.
                String inviter = intent.getDataString().substring(intent.getDataString().lastIndexOf("/i/") + 3);
                userLiveData = mViewModel.addInviter(inviter);
                userLiveData
                        .observe(getViewLifecycleOwner(), this::handleLinkInviteResult);
                return;
            }
        }
        ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        // Each check guards the next call on the clip. A null clip, no items, a null item, or null
        // or empty text all skip straight to the map.
        if (clipboard.getPrimaryClip() != null
                && clipboard.getPrimaryClip().getItemCount() > 0
                && clipboard.getPrimaryClip().getItemAt(0) != null
                && clipboard.getPrimaryClip().getItemAt(0).getText() != null
                && !clipboard.getPrimaryClip().getItemAt(0).getText().toString().isEmpty()
                && clipboard.getPrimaryClip().getItemAt(0).getText().toString().contains("/i/")) {
            String clipString = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
            String inviter = clipString.substring(clipString.lastIndexOf("/i/") + 3);
            // The clip is cleared once its code has been read, so the same text is not used again
            // on a later launch. clearPrimaryClip exists from API 28; older versions set a null
            // clip and ignore any exception.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                if (clipboard.hasPrimaryClip()) {
                    clipboard.clearPrimaryClip();
                }
            } else {
                try {
                    clipboard.setPrimaryClip(null);
                } catch (Exception ignored) {
                }
            }
            // Clipboard text ending in "/i/" gives an empty code, which is not sent, so the flow
            // falls through to the map.
            if (inviter != null && inviter.length() > 0) {
                userLiveData = mViewModel.addInviter(inviter);
                userLiveData
                        .observe(getViewLifecycleOwner(), this::handleClipboardInviteResult);
                return;
            }
        }
        getNavigation().navigate(R.id.action_fragment_launch_to_fragment_map, null, null);
    }

    /**
     * When AdsManager already has an instance, handleAuthorizedComplete runs directly, and its
     * exceptions are printed. Otherwise the runnable is handed to an AdsInitListener and the SDK
     * start-up is carried out here.
     */
    private void onAuthorized() {

        FragmentActivity activity = getActivity();
        Runnable runnable = () -> handleAuthorizedComplete();
        if (AdsManager.instance == null) {
            // Mobile Ads SDK initialization
            AdsInitListener listener = new AdsInitListener(activity, runnable);
            MobileAdsSettingManager settingManager = MobileAdsSettingManager.getInstance();
            startInit:
            {
                // While start-up is in progress, the listener is queued. When the SDK is already
                // initialized, the listener is called at once. Both of these cases return. Only
                // the first caller sets isInitializing and breaks out to start initialization, so
                // later callers queue behind it.
                synchronized (settingManager.stateLock) {
                    if (settingManager.isInitializing) {
                        settingManager.initListeners.add(listener);
                    } else {
                        if (!settingManager.isInitialized) {
                            settingManager.isInitializing = true;
                            settingManager.initListeners.add(listener);
                            break startInit;
                        }
                        settingManager.getInitializationStatus();
                        listener.onInitialized();
                    }
                    return;
                }
            }
            if (activity == null) {
                throw new IllegalArgumentException("Context cannot be null.");
            }
            synchronized (settingManager.settingManagerLock) {
                try {
                    if (false) {
                        throw (RemoteException) null;
                    }
                    // A RemoteException while preparing the client is logged, and start-up goes on
                    // with the flags and the choice of thread.
                    settingManager.ensureClient(activity);
                    settingManager.client.setInitListener(new InitListenerBinder(settingManager));
                    settingManager.client.setAdapterCreator(new MediationAdapterCreator());
                } catch (RemoteException e) {
                    AdsLogger.error("MobileAdsSettingManager initialization failed", e);
                }
                // Flags are initialized first because the thread choice below reads
                // INIT_ON_BG_THREAD from them.
                Flags.initialize(activity);
                // With INIT_ON_BACKGROUND_THREAD and the flag both on, start-up goes to the thread
                // pool. Otherwise, with INIT_ON_SINGLE_BACKGROUND_THREAD and the flag both on, it
                // goes to the single-thread executor. Any other combination initializes on the
                // calling thread; for example, the second switch on with the flag off runs on the
                // calling thread.
                selectThread:
                {
                    if ((Boolean) ClientSwitches.INIT_ON_BACKGROUND_THREAD.get()) {
                        if ((Boolean) ClientSingletons.INSTANCE.flags.get(Flags.INIT_ON_BG_THREAD)) {
                            AdsLogger.debug("Initializing on bg thread");
                            AdExecutors.THREAD_POOL.execute(new BackgroundInitTask(settingManager, activity, listener));
                            break selectThread;
                        }
                    }
                    if ((Boolean) ClientSwitches.INIT_ON_SINGLE_BACKGROUND_THREAD.get()) {
                        if ((Boolean) ClientSingletons.INSTANCE.flags.get(Flags.INIT_ON_BG_THREAD)) {
                            AdExecutors.SINGLE_THREAD.execute(new SingleThreadInitTask(settingManager, activity, listener));
                        } else {
                            AdsLogger.debug("Initializing on calling thread");
                            settingManager.initializeClient(activity);
                        }
                    } else {
                        AdsLogger.debug("Initializing on calling thread");
                        settingManager.initializeClient(activity);
                    }
                }
            }
        } else {
            try {
                runnable.run();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    private void handleCreateDeviceResult(Result result) {
        // An error status shows its message and then falls through into the success case, so
        // routing continues after either result. Other statuses are ignored.
        switch (result.status) {
            case 4:
                TopAlert.showError(getActivity(), result.errorMessage);
            case 2:
                onDeviceCreated();
                break;
        }
    }

    private void handleTransferUserResult(Result result) {
        // A failed transfer sends the user back to choose a login method, and a successful one
        // continues as authorized. Other statuses wait.
        switch (result.status) {
            case 4:
                getNavigation().navigate(
                        R.id.action_fragment_launch_to_fragment_login_method,
                        null,
                        null);
                break;
            case 2:
                onAuthorized();
                break;
        }
    }

    private void handleCurrentUserResult(Result result) {
        // Only a success that carries data is used. The last position is saved only when both
        // coordinates are present, and once saved it stops later launches from fetching the user
        // again.
        switch (result.status) {
            case 2:
                if (result.data != null) {
                    User user = (User) result.data;
                    mViewModel.saveName(user.name);
                    updateGeofences(user);
                    if (user.latitude != null && user.longitude != null) {
                        mViewModel.saveLastPosition(user.latitude, user.longitude);
                    }
                }
                break;
        }
    }

    private void handleLinkInviteResult(Result result) {
        // Both success and error lead to the map, so a failed invite never blocks launch. Other
        // statuses keep the screen in place.
        switch (result.status) {
            case 2:
            case 4:
                getNavigation().navigate(R.id.action_fragment_launch_to_fragment_map, null, null);
                break;
        }
    }

    private void handleClipboardInviteResult(Result result) {
        switch (result.status) {
            case 2:
            case 4:
                getNavigation().navigate(R.id.action_fragment_launch_to_fragment_map, null, null);
                break;
        }
    }

    // The answer may arrive after this screen has routed on and left the back stack, so the
    // app's context is used rather than the activity.
    private void updateGeofences(User user) {
        if (user.places != null && !user.places.isEmpty()) {
            final String TAG = "GEO89";
            GeofencingClient client = LocationServices.getGeofencingClient(App.context);
            List<Geofence> geofenceList = new ArrayList<>();
            for (Place2 place : user.places) {
                String requestId = place.id;
                double latitude = place.latitude;
                double longitude = place.longitude;
                // intValue drops any fraction before widening to float, so a radius of 150.7
                // becomes 150.0f.
                float radius = place.radius.intValue();
                // Each place becomes one fence keyed by its place id and watching both enter and
                // exit. The value -1 is Geofence.NEVER_EXPIRE, so the fence has no expiry.
                geofenceList.add(new Geofence.Builder()
                        .setRequestId(requestId)
                        .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER | Geofence.GEOFENCE_TRANSITION_EXIT)
                        .setCircularRegion(latitude, longitude, radius)
                        .setExpirationDuration(-1L)
                        .build());
            }
            // INITIAL_TRIGGER_ENTER reports an enter transition at once for any fence the device
            // is already inside.
            GeofencingRequest geoFenceRequest = new GeofencingRequest.Builder()
                    .addGeofences(geofenceList)
                    .setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_ENTER)
                    .build();

            Intent intent = new Intent(App.context, GeofenceReceiver.class);
            PendingIntent pendingIntent = PendingIntent.getBroadcast(App.context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            try {
                // addGeofences throws SecurityException without location permission. The catch
                // logs it, and no fences are added. The task's success and failure are only
                // logged.
                Task<Void> task = client.addGeofences(geoFenceRequest, pendingIntent);
                task.addOnSuccessListener(TaskExecutors.MAIN_THREAD, v -> Log.d(TAG, "added"));
                task.addOnFailureListener(exception -> Log.d(TAG, "fail"));
            } catch (SecurityException e) {
                e.printStackTrace();
                Log.d(TAG, e.getLocalizedMessage());
            }

        }
    }

    private void handleAuthorizedComplete() {
        // Analytics is set up with the user id before the first event is tracked. The work above
        // the view check runs even when the view is gone, while the user fetch and the invite
        // routing need a live view.
        mViewModel.updateFirebaseToken();

        AnalyticsUtil.initAnalytics(mViewModel.getCurrentUserId());
        AnalyticsUtil.trackEvent("launch_app_authorized");

        PackageUtil.savePackages(getContext());

        if (getView() == null) return;
        if (!mViewModel.isLastPositionExist()) {
            // The activity is the lifecycle owner here, so the user result still arrives after
            // this fragment's view is gone.
            mViewModel.getCurrentUser()
                    .observe(getActivity(), this::handleCurrentUserResult);
        }

        checkInvite();
    }

    // Static entry points for the click and result listeners that name these handlers.
    public static void onClipboardInviteResult(LaunchFragment fragment, Object result) {
        // The untyped result is cast to Result, and a value of any other type throws
        // ClassCastException.
        fragment.handleClipboardInviteResult((Result) result);
    }
}
