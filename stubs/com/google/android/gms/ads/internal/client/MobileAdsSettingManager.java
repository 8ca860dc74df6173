// Stand-in for the Mobile Ads settings manager of play-services-ads, which the code runs inline to
// initialise the SDK. Fields the code reads: stateLock, initListeners (listeners waiting),
// isInitializing, isInitialized, settingManagerLock (init lock), client (the ads client).
// Initialising here needs no network and loads no ad adapter; the waiting listeners are called
// back on the main thread. Ads are never shown.
package com.google.android.gms.ads.internal.client;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.internal.ads.MediationAdapterCreator;

import java.util.ArrayList;
import java.util.List;

public final class MobileAdsSettingManager {

    private static MobileAdsSettingManager instance;

    public final Object stateLock = new Object();
    public final ArrayList<OnInitializationCompleteListener> initListeners = new ArrayList<>();
    public boolean isInitializing;
    public boolean isInitialized;
    public final Object settingManagerLock = new Object();
    public Client client;
    private InitializationStatus status;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** The ads client (IClientApi): keeps the init listener and the adapter creator. */
    public static final class Client {

        private InitListenerBinder initListener;
        private MediationAdapterCreator adapterCreator;
        private boolean initialized;

        public void setInitListener(InitListenerBinder listener) {
            this.initListener = listener;
        }

        public void setAdapterCreator(MediationAdapterCreator creator) {
            this.adapterCreator = creator;
        }

        void initialize() {
            if (initialized) {
                return;
            }
            initialized = true;
            if (initListener != null) {
                initListener.onInitialized(new InitializationStatus());
            }
        }
    }

    public static synchronized MobileAdsSettingManager getInstance() {
        if (instance == null) {
            instance = new MobileAdsSettingManager();
        }
        return instance;
    }

    /** The initialisation status; only meaningful once isInitialized is true. */
    public InitializationStatus getInitializationStatus() {
        synchronized (stateLock) {
            return status != null ? status : new InitializationStatus();
        }
    }

    /** Makes the ads client for the context if there is none. */
    public void ensureClient(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Context cannot be null.");
        }
        if (client == null) {
            client = new Client();
        }
    }

    /** Initialises the client on the calling thread. */
    public void initializeClient(Context context) {
        synchronized (settingManagerLock) {
            ensureClient(context);
            client.initialize();
        }
    }

    /** Called by InitListenerBinder when the client is initialised: every waiting listener is called back. */
    void onInitialized(InitializationStatus initStatus) {
        List<OnInitializationCompleteListener> waiting;
        synchronized (stateLock) {
            status = initStatus;
            isInitializing = false;
            isInitialized = true;
            waiting = new ArrayList<>(initListeners);
            initListeners.clear();
        }
        for (OnInitializationCompleteListener listener : waiting) {
            mainHandler.post(() -> listener.onInitializationComplete(initStatus));
        }
    }
}
