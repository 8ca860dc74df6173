// Stand-in for the Mobile Ads settings manager of play-services-ads (obfuscated as c5.p2_2), which
// the code runs inline to initialise the SDK. Fields under the names the code reads: a lock,
// b listeners waiting, c initialising, d initialised, e init lock, f the ads client.
// Initialising here needs no network and loads no ad adapter; the waiting listeners are called
// back on the main thread. Ads are never shown.
package c5;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.ArrayList;
import java.util.List;

public final class p2_2 {

    private static p2_2 instance;

    public final Object a = new Object();
    public final ArrayList<OnInitializationCompleteListener> b = new ArrayList<>();
    public boolean c;
    public boolean d;
    public final Object e = new Object();
    public Client f;
    private InitializationStatus status;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** The ads client (IClientApi): keeps the init listener and the adapter creator. */
    public static final class Client {

        private o2_2 initListener;
        private com.google.android.gms.internal.ads.z00 adapterCreator;
        private boolean initialized;

        public void U1(o2_2 listener) {
            this.initListener = listener;
        }

        public void s3(com.google.android.gms.internal.ads.z00 creator) {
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

    public static synchronized p2_2 b() {
        if (instance == null) {
            instance = new p2_2();
        }
        return instance;
    }

    /** The initialisation status; only meaningful once d is true. */
    public InitializationStatus a() {
        synchronized (a) {
            return status != null ? status : new InitializationStatus();
        }
    }

    /** Makes the ads client for the context if there is none. */
    public void e(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Context cannot be null.");
        }
        if (f == null) {
            f = new Client();
        }
    }

    /** Initialises the client on the calling thread. */
    public void d(Context context) {
        synchronized (e) {
            e(context);
            f.initialize();
        }
    }

    /** Called by o2_2 when the client is initialised: every waiting listener is called back. */
    void onInitialized(InitializationStatus initStatus) {
        List<OnInitializationCompleteListener> waiting;
        synchronized (a) {
            status = initStatus;
            c = false;
            d = true;
            waiting = new ArrayList<>(b);
            b.clear();
        }
        for (OnInitializationCompleteListener listener : waiting) {
            mainHandler.post(() -> listener.onInitializationComplete(initStatus));
        }
    }
}
