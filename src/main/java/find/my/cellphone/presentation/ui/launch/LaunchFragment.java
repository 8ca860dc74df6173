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

import com.google.android.gms.internal.ads.bn2;
import com.google.android.gms.internal.ads.Flags;
import com.google.android.gms.internal.ads.AdExecutors;
import com.google.android.gms.internal.ads.AdsLogger;
import com.google.android.gms.internal.ads.ClientSwitches;
import com.google.android.gms.internal.ads.MediationAdapterCreator;
import com.google.android.gms.internal.ads.Flag;

import find.my.cellphone.R;
import find.my.cellphone.presentation.App;
import find.my.cellphone.presentation.android.receivers.GeofenceReceiver;
import find.my.cellphone.presentation.ui._base.BaseFragment;
import find.my.cellphone.presentation.views.top_alert.TopAlert;

import i7.zzw;

import java.util.ArrayList;
import java.util.List;

import model.User;

import app.analytics.AnalyticsUtil;

import app.callbacks2.Result;

import core.AdsInitListener;
import core.AdsManager;

import places.Place2;

import r6.a0_2;
import r6.g_2;

import util.PackageUtil;

import x6.b_2;

import z5.p;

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

        mViewModel.createDevice()
                .observe(getViewLifecycleOwner(), this::handleCreateDevice);

        return mView;
    }

    private void onCreateDevice() {
        if (mViewModel.isAuthorized()) {
            if (mViewModel.isSignExist()) {
                onAuthorized();
            } else {
                mViewModel.transferUser()
                        .observe(getViewLifecycleOwner(), this::handleDeviceCreate);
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
                String inviter = intent.getDataString().substring(intent.getDataString().lastIndexOf("/i/") + 3);
                userLiveData = mViewModel.addInviter(inviter);
                userLiveData
                        .observe(getViewLifecycleOwner(), this::handleInviteFailed);
                return;
            }
        }
        ClipboardManager cbm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        if (cbm.getPrimaryClip() != null
                && cbm.getPrimaryClip().getItemCount() > 0
                && cbm.getPrimaryClip().getItemAt(0) != null
                && cbm.getPrimaryClip().getItemAt(0).getText() != null
                && !cbm.getPrimaryClip().getItemAt(0).getText().toString().isEmpty()
                && cbm.getPrimaryClip().getItemAt(0).getText().toString().contains("/i/")) {
            String clipString = new String(cbm.getPrimaryClip().getItemAt(0).getText().toString());
            String inviter = clipString.substring(clipString.lastIndexOf("/i/") + 3);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                if (cbm.hasPrimaryClip()) {
                    cbm.clearPrimaryClip();
                }
            } else {
                try {
                    cbm.setPrimaryClip(null);
                } catch (Exception ignored) {
                }
            }
            if (inviter != null && inviter.length() > 0) {
                userLiveData = mViewModel.addInviter(inviter);
                userLiveData
                        .observe(getViewLifecycleOwner(), this::handleInviteRejected);
                return;
            }
        }
        getNavigation().navigate(R.id.action_fragment_launch_to_fragment_map, null, null);
    }

    private void onAuthorized() {

        FragmentActivity activity = getActivity();
        Runnable runnable = () -> handleAuthorizedComplete();
        if (AdsManager.instance == null) {
            // Mobile Ads SDK initialization
            AdsInitListener listener = new AdsInitListener(activity, runnable);
            MobileAdsSettingManager settingManager = MobileAdsSettingManager.getInstance();
            Object lock = settingManager.stateLock;
            startInit:
            {
                synchronized (lock) {
                    if (settingManager.isInitializing) {
                        settingManager.initListeners.add(listener);
                    } else {
                        if (!settingManager.isInitialized) {
                            settingManager.isInitializing = true;
                            settingManager.initListeners.add(listener);
                            break startInit;
                        }
                        settingManager.getInitializationStatus();
                        listener.a();
                    }
                    return;
                }
            }
            if (activity == null) {
                throw new IllegalArgumentException("Context cannot be null.");
            }
            Object initLock = settingManager.settingManagerLock;
            synchronized (initLock) {
                try {
                    if (false) {
                        throw (RemoteException) null;
                    }
                    settingManager.ensureClient(activity);
                    settingManager.client.setInitListener(new InitListenerBinder(settingManager));
                    settingManager.client.setAdapterCreator(new MediationAdapterCreator());
                } catch (RemoteException e) {
                    AdsLogger.error("MobileAdsSettingManager initialization failed", e);
                }
                Flags.initialize(activity);
                selectThread:
                {
                    if ((Boolean) ClientSwitches.INIT_ON_BACKGROUND_THREAD.get()) {
                        Flag flag = Flags.INIT_ON_BG_THREAD;
                        if ((Boolean) ClientSingletons.INSTANCE.flags.get(flag)) {
                            AdsLogger.debug("Initializing on bg thread");
                            AdExecutors.THREAD_POOL.execute(new BackgroundInitTask(settingManager, activity, listener));
                            break selectThread;
                        }
                    }
                    if ((Boolean) ClientSwitches.INIT_ON_SINGLE_BACKGROUND_THREAD.get()) {
                        Flag flag = Flags.INIT_ON_BG_THREAD;
                        if ((Boolean) ClientSingletons.INSTANCE.flags.get(flag)) {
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

    private void handleCreateDevice(Result result) {
        switch (result.status) {
            case 4:
                TopAlert.showError(getActivity(), result.errorMessage);
            case 2:
                onCreateDevice();
                break;
        }
    }

    private void handleDeviceCreate(Result result) {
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

    private void handleLastPosition(Result result) {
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

    private void handleInviteFailed(Result result) {
        switch (result.status) {
            case 2:
            case 4:
                getNavigation().navigate(R.id.action_fragment_launch_to_fragment_map, null, null);
                break;
        }
    }

    private void handleInviteRejected(Result result) {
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
            int apiId = x6.f_2.a;
            g_2 client = new g_2(App.context);
            List<b_2> geofenceList = new ArrayList<>();
            for (Place2 place : user.places) {
                String requestId = place.id;
                p.j(requestId, "Request ID can't be set to null");
                double latitude = place.latitude;
                double longitude = place.longitude;
                float radius = place.radius.intValue();
                boolean latitudeValid = !(latitude < -90.0) && latitude <= 90.0;
                p.a("Invalid latitude: " + latitude, latitudeValid);
                boolean longitudeValid = !(longitude < -180.0) && longitude <= 180.0;
                p.a("Invalid longitude: " + longitude, longitudeValid);
                boolean radiusValid = false;
                if (radius > 0.0F) {
                    radiusValid = true;
                }
                p.a("Invalid radius: " + radius, radiusValid);
                geofenceList.add(new a0_2(
                        requestId,
                        3,
                        (short) 1,
                        latitude,
                        longitude,
                        radius,
                        -1L,
                        0,
                        -1));
            }
            List<a0_2> geofenceList2 = new ArrayList<>();
            if (!geofenceList.isEmpty()) {
                for (b_2 geofence : geofenceList) {
                    if (geofence != null) {
                        p.a(
                                "Geofence must be created using Geofence.Builder.",
                                geofence instanceof a0_2);
                        geofenceList2.add((a0_2) geofence);
                    }
                }
            }
            p.a("No geofence has been added to this request.", !geofenceList2.isEmpty());
            x6.d_2 geoFenceRequest = new x6.d_2(geofenceList2, 1, "", null);

            Intent intent = new Intent(App.context, GeofenceReceiver.class);
            PendingIntent pendingIntent = PendingIntent.getBroadcast(App.context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            try {
                int initialTrigger = geoFenceRequest.b;
                String tag = geoFenceRequest.c;
                List geofences = geoFenceRequest.a;
                String attributionTag = client.b;
                x6.d_2 request = new x6.d_2(geofences, initialTrigger, tag, attributionTag);
                x5.o_2.a_2 builder = new x5.o_2.a_2<>();
                builder.a = new bn2(request, pendingIntent);
                builder.d = 2424;
                zzw task = client.e(1, builder.a());
                task.e(i7.j_2.a, (i7.f_2<Void>) v -> Log.d(TAG, "added"));
                task.q(exception -> Log.d(TAG, "fail"));
            } catch (SecurityException e) {
                e.printStackTrace();
                Log.d(TAG, e.getLocalizedMessage());
            }

        }
    }

    private void handleAuthorizedComplete() {
        mViewModel.updateFirebaseToken();

        AnalyticsUtil.initAnalytics(mViewModel.getCurrentUserId());
        AnalyticsUtil.trackEvent("launch_app_authorized");

        PackageUtil.savePackages(getContext());

        if (getView() == null) return;
        if (!mViewModel.isLastPositionExist()) {
            mViewModel.getCurrentUser()
                    .observe(getActivity(), this::handleLastPosition);
        }

        checkInvite();
    }

    // Static entry points for the click and result listeners that name these handlers.
    public static void onInviteRejected(LaunchFragment fragment, Object result) {
        fragment.handleInviteRejected((Result) result);
    }
}
