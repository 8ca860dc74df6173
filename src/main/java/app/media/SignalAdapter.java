package app.media;

import android.util.Log;

import com.google.android.gms.internal.ads.ar0;
import com.google.android.gms.internal.ads.bs0;
import com.google.android.gms.internal.ads.ex1;
import com.google.android.gms.internal.ads.gx1;
import com.google.android.gms.internal.ads.ng0;
import com.google.android.gms.internal.ads.qp1;
import com.google.android.gms.internal.ads.ri0;
import com.google.android.gms.internal.ads.x0_2;
import com.google.android.gms.internal.measurement.rb_2;

import d3.k_2;

import d7.i1;
import d7.k1;

import e5.b1_2;

import find.my.cellphone.data.preferences.SavedData;

import g3.w_2;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Iterator;
import java.util.List;

import app.callbacks2.NotificationApiHolder;
import app.callbacks2.DeviceApiHolder;
import app.callbacks2.PlaceRepository;
import app.callbacks2.UserRepository;
import app.callbacks2.FriendRepository;

import app.api.ApiRepository;

import org.json.JSONException;
import org.json.JSONObject;

import r6.t0_2;
import r6.t_2;

import w2.d0_2;
import w2.n_2;

import x5.m_2;

/**
 * One class serves several unrelated callback interfaces. Each static field holds its own object,
 * separate from the one getInstance creates lazily.
 */
public final class SignalAdapter implements gx1, gb.c_2, bs0, qp1, i1, k_2, m_2, d0_2 {
    public static SignalAdapter instance;
    public static final ng0 bufferPool = new ng0(1);
    public static final SignalAdapter helper = new SignalAdapter();
    public static final ri0 decoderPool = new ri0(1);
    public static final SignalAdapter encoderHelper = new SignalAdapter();
    public static final SignalAdapter decoderHelper = new SignalAdapter();
    public static final SignalAdapter resourceHelper = new SignalAdapter();
    public static final SignalAdapter listenerHelper = new SignalAdapter();

    public SignalAdapter() {}

    public SignalAdapter(int i) {}

    /**
     * Reads the current sign on every call and copies it into an existing holder, so a sign
     * changed in SavedData applies without replacing the holder.
     */
    public static NotificationApiHolder getSignedRequest() {
        String sign = SavedData.getSign();
        ApiRepository repository = NotificationApiHolder.instance;
        if (repository == null) {
            NotificationApiHolder.instance = new NotificationApiHolder(sign);
        } else {
            repository.sign = sign;
        }
        return NotificationApiHolder.instance;
    }

    public static DeviceApiHolder getSignedConfig() {
        String sign = SavedData.getSign();
        ApiRepository repository = DeviceApiHolder.instance;
        if (repository == null) {
            DeviceApiHolder.instance = new DeviceApiHolder(sign);
        } else {
            repository.sign = sign;
        }
        return DeviceApiHolder.instance;
    }

    public static PlaceRepository getSignedSession() {
        String sign = SavedData.getSign();
        ApiRepository repository = PlaceRepository.instance;
        if (repository == null) {
            PlaceRepository.instance = new PlaceRepository(sign);
        } else {
            repository.sign = sign;
        }
        return PlaceRepository.instance;
    }

    public static UserRepository getSignedEvent() {
        String sign = SavedData.getSign();
        ApiRepository repository = UserRepository.instance;
        if (repository == null) {
            UserRepository.instance = new UserRepository(sign);
        } else {
            repository.sign = sign;
        }
        return UserRepository.instance;
    }

    public static FriendRepository getSignedToken() {
        String sign = SavedData.getSign();
        ApiRepository repository = FriendRepository.instance;
        if (repository == null) {
            FriendRepository.instance = new FriendRepository(sign);
        } else {
            repository.sign = sign;
        }
        return FriendRepository.instance;
    }

    /**
     * Created on the first call; later calls return that same object.
     */
    public static SignalAdapter getInstance() {
        if (instance == null) {
            instance = new SignalAdapter();
        }
        return instance;
    }

    @Override
    public d3.c_2 e(d3.h_2 options) {
        return d3.c_2.SOURCE;
    }

    /**
     * Writes the drawable's buffer to file and returns false on IOException. The read-only view
     * keeps the write from moving the shared buffer's position.
     */
    @Override
    public boolean f(Object objRef, File file, d3.h_2 options) {
        r3.c_2 drawable = (r3.c_2) ((w_2) objRef).get();
        boolean success = false;
        try {
            ByteBuffer data = drawable.a.a.a.e();
            a4.a_2.b(data.asReadOnlyBuffer(), file);
            success = true;
        } catch (IOException e) {
            // The warning is logged only when the GifEncoder tag allows level 5, which is
            // Log.WARN.
            if (Log.isLoggable("GifEncoder", 5)) {
                Log.w("GifEncoder", "Failed to encode GIF drawable data", e);
            }
        }
        return success;
    }
    @Override
    public void g(gb.d_2 encoderContext) {
        String msg = encoderContext.a;
        int i = encoderContext.f;
        int len = msg.length();
        int digits = 0;
        // Counts consecutive digits starting at f and stops at the first non-digit. Only a count
        // of two or more matters below.
        if (i < len) {
            do {
                // count for digits
                char cChar = msg.charAt(i);
                if (cChar < '0' || cChar > '9') {
                    break;
                }
                digits++;
                i++;
            } while (i < len);
        }
        // Two leading digits become one codeword: "47" gives 130 + 4*10 + 7 = 177, and f moves
        // past both characters.
        if (digits >= 2) {
            int cChar1 = msg.charAt(encoderContext.f);
            int cChar2 = msg.charAt(encoderContext.f + 1);
            if (cChar1 >= '0' && cChar1 <= '9' && cChar2 >= '0' && cChar2 <= '9') {
                cChar1 = cChar1 - '0';
                cChar2 = cChar2 - '0';
                // a pair of digits is packed into a single codeword
                encoderContext.e((char) (130 + (cChar1 * 10) + cChar2));
                encoderContext.f += 2;
                return;
            } else {
                throw new IllegalArgumentException("not digits: " + ((char) cChar1) + ((char) cChar2));
            }
        }
        int chr = encoderContext.b();
        int nextMode = b0.a_2.k(msg, encoderContext.f, 0);
        switch (nextMode) {
            case 0:
                // When b0.a_2.i accepts the char, 235 is emitted before chr - 128 + 1; for chr 200
                // the output is 235, 73. Otherwise only chr + 1 is emitted.
                if (b0.a_2.i((char) chr)) {
                    encoderContext.e((char) 235);
                    encoderContext.e((char) (chr - 128 + 1));
                    encoderContext.f++;
                } else {
                    encoderContext.e((char) (chr + 1));
                    encoderContext.f++;
                }
                return;
            // Mode switches emit a codeword and set g without advancing f, so the same character
            // is encoded on the next call in the new mode.
            case 1:
                encoderContext.e((char) 230);
                encoderContext.g = 1;
                return;
            case 2:
                encoderContext.e((char) 239);
                encoderContext.g = 2;
                return;
            case 3:
                encoderContext.e((char) 238);
                encoderContext.g = 3;
                return;
            case 4:
                encoderContext.e((char) 240);
                encoderContext.g = 4;
                return;
            case 5:
                encoderContext.e((char) 231);
                encoderContext.g = 5;
                return;
            default:
                throw new IllegalStateException("Illegal mode: " + nextMode);
        }
    }

    /**
     * If the client reports x6.i_2.a, the result arrives later through the r6.k_2 callback.
     * Otherwise it is handed to tokenSource at once.
     */
    @Override
    public void h(w5.a_2.e listener, Object callback) {
        t_2 nativeToken = (t_2) listener;
        i7.i_2 tokenSource = (i7.i_2) callback;

        x6.e params = new x6.e(Long.MAX_VALUE, 0, false, null, null);
        if (nativeToken.G(x6.i_2.a)) {
            ((t0_2) nativeToken.x()).g4(params, new r6.k_2(tokenSource));
        } else {
            tokenSource.b(((t0_2) nativeToken.x()).j());
        }
    }

    @Override
    public Object zza_2() {
        List getPreset = k1.a;
        Object signalBundle = rb_2.b.zza().f();
        return signalBundle;
    }

    /**
     * Logs the signals with an indent of two and returns the same object unchanged. A
     * JSONException from toString propagates.
     */
    @Override
    public Object a_6(Object response) throws JSONException {
        JSONObject json = (JSONObject) response;
        b1_2.k("Ad request signals:");
        b1_2.k(json.toString(2));
        return json;
    }

    @Override
    public void a(Object request) {
        ar0 bins = (ar0) request;
        bins.zza();
    }

    /**
     * The result is width times n_2.d(amount). An x2.b_2 from that call propagates.
     */
    @Override
    public Object c(x2.c_2 amount, float width) throws x2.b_2 {
        float multiplier = n_2.d(amount);
        return width * multiplier;
    }

    /**
     * Returns a new ex1 on every call.
     */
    @Override
    public Iterator d(x0_2 separator, CharSequence component) {
        return new ex1(separator, component);
    }

    /** The repository the history and statistics screens call the Api through. */
    public static repository.ApiRepository getApiRepository() {
        return getSignedConfig();
    }
}
