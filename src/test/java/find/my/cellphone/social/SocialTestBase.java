package find.my.cellphone.social;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.robolectric.Robolectric;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import find.my.cellphone.R;
import find.my.cellphone.data.preferences.SavedData;
import find.my.cellphone.presentation.ui.main.MainActivity;
import stubs.server.StandInServer;

/**
 * Two users made through the REST stand-in's own routes; the app runs signed in as one of them.
 */
public abstract class SocialTestBase {
    static final String S = "RestServiceImpl.svc/";
    static String base;

    MainActivity activity;

    /** This test's number in the JVM: logins differ from those other tests made on the shared stand-in. */
    int run;

    @Before
    public void startServer() {
        base = "http://127.0.0.1:" + StandInServer.start() + "/";
        System.setProperty("find.my.cellphone.api", base);
        run = Integer.getInteger("social.run", 0) + 1;
        System.setProperty("social.run", String.valueOf(run));
    }

    String mail(String name) {
        return name + run + "@x.org";
    }

    /** The national digits of test phone number n (country code 1). */
    String digits(int n) {
        return String.format("555%02d%05d", run % 100, n);
    }

    String phone(int n) {
        return "+1" + digits(n);
    }

    /** POSTs JSON (or GETs when json is null) to the stand-in as the device given. */
    static JsonElement call(String path, String json, String device) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(base + path).openConnection();
        if (device != null) c.setRequestProperty("X-DEVICE-ID", device);
        if (json != null) {
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = c.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
        }
        return JsonParser.parseString(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
    }

    /** Registers a user on a new device of his; answers the user id. */
    static String register(String name, String email, String phone) throws Exception {
        String device = "device-" + email;
        call("devices/create", "{\"deviceId\":\"" + device + "\",\"name\":\"phone\"}", null);
        JsonObject session = call(S + "NewNoConfirmUser", "{\"name\":\"" + name + "\",\"email\":\"" + email
                + "\",\"phone\":\"" + phone + "\",\"password\":\"secret\"}", device).getAsJsonObject();
        return session.get("id").getAsString();
    }

    /** Stores the session as the login does, starts the app and waits for its first screen. */
    void launchAs(String email) throws Exception {
        String device = "device-" + email;
        JsonObject session = call(S + "auth", "{\"email\":\"" + email + "\",\"password\":\"secret\"}", device).getAsJsonObject();
        SavedData.setDeviceId(device);
        SavedData.setProfileId(session.get("id").getAsString());
        SavedData.setSign(session.get("value").getAsString());
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle(() -> nav().getCurrentDestination() != null && nav().getCurrentDestination().getId() == R.id.fragment_map);
    }

    NavController nav() {
        return ((NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)).getNavController();
    }

    Fragment current() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment).getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** Runs the main looper (without moving its clock) until the condition holds or 5 s pass. */
    static void settle(BooleanSupplier until) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        do {
            shadowOf(getMainLooper()).idle();
            if (until.getAsBoolean()) return;
            Thread.sleep(30);
        } while (System.currentTimeMillis() < end);
        shadowOf(getMainLooper()).idle();
    }

    /** The first visible TextView under root whose text contains the given text, or null. */
    static TextView findText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && String.valueOf(((TextView) root).getText()).contains(text)) return (TextView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The text of the top alert, or "" when none shows. */
    String alert() {
        View alert = activity.findViewById(android.R.id.content).findViewWithTag("TopAlert");
        return alert != null && alert.getVisibility() == View.VISIBLE ? String.valueOf(((TextView) alert).getText()) : "";
    }
}
