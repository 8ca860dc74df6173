package find.my.cellphone.profile;

import static find.my.cellphone.AppHarness.nav;
import static find.my.cellphone.AppHarness.pointAtStandIn;
import static find.my.cellphone.AppHarness.screen;
import static find.my.cellphone.AppHarness.waitFor;
import static find.my.cellphone.AppHarness.waitUntil;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.Robolectric;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import find.my.cellphone.R;
import find.my.cellphone.data.preferences.SavedData;
import find.my.cellphone.presentation.ui.main.MainActivity;

/** A user made through the REST stand-in's own routes; the app runs signed in as that user. */
public abstract class ProfileTestBase {
    static final String S = "RestServiceImpl.svc/";

    MainActivity activity;
    String userId;

    static String base() {
        return System.getProperty("find.my.cellphone.api");
    }

    /** POSTs JSON (or GETs when json is null) to the stand-in as the device given. */
    static JsonElement call(String path, String json, String device) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(base() + path).openConnection();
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

    /** Registers a user on a device of his; answers the user id. */
    static String register(String name, String email, String password) throws Exception {
        String device = "device-" + email;
        call("devices/create", "{\"deviceId\":\"" + device + "\",\"name\":\"phone\"}", null);
        return call(S + "NewNoConfirmUser", "{\"name\":\"" + name + "\",\"email\":\"" + email
                + "\",\"password\":\"" + password + "\"}", device).getAsJsonObject().get("id").getAsString();
    }

    /** Answers whether the stand-in lets this login in. */
    static boolean logsIn(String email, String password) throws Exception {
        return call(S + "auth", "{\"email\":\"" + email + "\",\"password\":\"" + password + "\"}", "device-" + email)
                .getAsJsonObject().has("value");
    }

    /** Registers Ann and stores her session as the login does. */
    void signIn() throws Exception {
        pointAtStandIn();
        userId = register("Ann", "ann@x.org", "secret1");
        JsonObject session = call(S + "auth", "{\"email\":\"ann@x.org\",\"password\":\"secret1\"}", "device-ann@x.org").getAsJsonObject();
        SavedData.setDeviceId("device-ann@x.org");
        SavedData.setProfileId(session.get("id").getAsString());
        SavedData.setSign(session.get("value").getAsString());
    }

    /** Makes Bob, a friend of Ann's with a known position; answers his id. */
    String friendBob() throws Exception {
        String bob = register("Bob", "bob@x.org", "secret2");
        call(S + "newContact", "{\"userId\":\"" + bob + "\",\"friendId\":\"" + userId + "\"}", null);
        call(S + "newContact", "{\"userId\":\"" + userId + "\",\"friendId\":\"" + bob + "\"}", null);
        // Bob's phone has sent a position (latitude in deviceId, longitude in latitude, battery in type, as the app sends them).
        call(S + "setcoord?userId=" + bob + "&deviceId=55.75&latitude=37.61&type=80", null, "device-bob@x.org");
        return bob;
    }

    /** Starts the app signed in and opens the screen the action leads to from the profile (0: the profile). */
    void open(int action, int destination) {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(activity, R.id.fragment_map);
        nav(activity).navigate(R.id.action_fragment_map_to_fragment_profile);
        if (action != 0) {
            waitUntil("the profile", () -> screen(activity) != null && screen(activity).getView() != null);
            nav(activity).navigate(action);
        }
        waitFor(activity, destination);
        waitUntil("the screen", () -> screen(activity) != null && screen(activity).getView() != null);
    }

    void openAs(int action, int destination) throws Exception {
        signIn();
        open(action, destination);
    }

    /** The view with this id in the dialog shown by the current screen. */
    View dialogView(int id) {
        waitUntil("a dialog", () -> dialog() != null && dialog().getView() != null);
        return dialog().getView().findViewById(id);
    }

    Fragment dialog() {
        return screen(activity).getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof androidx.fragment.app.DialogFragment).findFirst().orElse(null);
    }

    /** The row of the list that shows this text, or null. */
    static View row(android.view.ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            java.util.ArrayList<View> found = new java.util.ArrayList<>();
            row.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            if (!found.isEmpty()) return row;
        }
        return null;
    }
}
