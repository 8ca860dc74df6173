package find.my.cellphone;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import app.callbacks2.Result;
import find.my.cellphone.data.preferences.SavedData;
import find.my.cellphone.presentation.android.firebase.FirebaseService;
import find.my.cellphone.presentation.ui.main.MainActivity;
import find.my.cellphone.presentation.ui.sign_up_user_info.SignUpUserInfoViewModel;
import find.my.cellphone.presentation.views.top_alert.TopAlert;
import stubs.server.StandInServer;

/**
 * Test help: the app started as the program starts it (MainActivity against the REST stand-in),
 * users made through the stand-in's own routes, waiting for the network's answers on the main
 * looper, and reading what the screen shows. The screen test bases extend it.
 */
public class AppHarness {
    /** The stand-in's path prefix of the app's REST service. */
    public static final String S = "RestServiceImpl.svc/";

    /** The app that a screen test base started. */
    protected MainActivity activity;

    protected AppHarness() {
    }

    protected NavController nav() {
        return nav(activity);
    }

    /** The screen shown now. */
    protected Fragment current() {
        return screen(activity);
    }

    /** The text of the top alert, or "" when none shows. */
    protected String alert() {
        String shown = alert(activity);
        return shown != null ? shown : "";
    }

    /** Starts the REST stand-in (once per JVM) and points the app at it; the store keeps what it holds. */
    public static void pointAtRunningStandIn() {
        System.setProperty("find.my.cellphone.api", "http://127.0.0.1:" + StandInServer.start() + "/");
    }

    /** Starts the REST stand-in and points the app at it; the store is emptied. */
    public static void pointAtStandIn() {
        pointAtRunningStandIn();
        StandInServer.reset();
    }

    public static MainActivity launch() {
        pointAtStandIn();
        return startApp().get();
    }

    /** Starts MainActivity as the system does, against the stand-in the app points at. */
    public static ActivityController<MainActivity> startApp() {
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    /** POSTs JSON (or GETs when json is null) to the stand-in as the device given. */
    public static JsonElement call(String path, String json, String device) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("find.my.cellphone.api") + path).openConnection();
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

    /**
     * Registers a user through the stand-in's routes on a device "device-&lt;email&gt;" named deviceName
     * (the phone left out when null); answers the user id.
     */
    public static String createUser(String name, String email, String phone, String password, String deviceName)
            throws Exception {
        String device = "device-" + email;
        call("devices/create", "{\"deviceId\":\"" + device + "\",\"name\":\"" + deviceName + "\"}", null);
        return call(S + "NewNoConfirmUser", "{\"name\":\"" + name + "\",\"email\":\"" + email
                + (phone != null ? "\",\"phone\":\"" + phone : "") + "\",\"password\":\"" + password + "\"}", device)
                .getAsJsonObject().get("id").getAsString();
    }

    /** Makes the two users friends of each other through the stand-in's routes. */
    public static void befriend(String a, String b) throws Exception {
        call(S + "newContact", "{\"userId\":\"" + a + "\",\"friendId\":\"" + b + "\"}", null);
        call(S + "newContact", "{\"userId\":\"" + b + "\",\"friendId\":\"" + a + "\"}", null);
    }

    /** Logs in on the device "device-&lt;email&gt;" through the stand-in and stores the session as the login does. */
    public static void storeSession(String email, String password) throws Exception {
        String device = "device-" + email;
        JsonObject session = call(S + "auth", "{\"email\":\"" + email + "\",\"password\":\"" + password + "\"}", device)
                .getAsJsonObject();
        SavedData.setDeviceId(device);
        SavedData.setProfileId(session.get("id").getAsString());
        SavedData.setSign(session.get("value").getAsString());
    }

    /**
     * Runs the main looper until the condition holds or the time is up, sleeping between rounds so the
     * network can answer; when moveClock, each round also moves the looper's clock 50 ms.
     * Answers whether the condition holds.
     */
    private static boolean runLooperUntil(BooleanSupplier condition, long millis, boolean moveClock) {
        ShadowLooper looper = shadowOf(getMainLooper());
        long end = System.currentTimeMillis() + millis;
        looper.idle();
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            if (moveClock) {
                looper.idleFor(Duration.ofMillis(50));
            } else {
                looper.idle();
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        return true;
    }

    /** Runs the main looper (and its clock) until the condition holds, at most 10 s. */
    public static void waitUntil(String what, BooleanSupplier condition) {
        if (!runLooperUntil(condition, 10_000, true)) {
            throw new AssertionError("timed out waiting for " + what);
        }
    }

    /** Runs the main looper (without moving its clock) until the condition holds, at most 10 s. */
    public static void idleUntil(BooleanSupplier condition) {
        if (!runLooperUntil(condition, 10_000, false)) {
            throw new AssertionError("timed out");
        }
    }

    /** Runs the main looper (without moving its clock) until the condition holds or 5 s pass; no failure. */
    public static void settle(BooleanSupplier until) {
        runLooperUntil(until, 5000, false);
        idle();
    }

    /** The host's part: Firebase Messaging hands the pushes to the app's service, which handles them on the main looper. */
    public static void deliver(List<Map<String, String>> pushes) {
        FirebaseService service = Robolectric.setupService(FirebaseService.class);
        for (Map<String, String> data : pushes) {
            service.onMessageReceived(new RemoteMessage.Builder("device").setData(data).build());
        }
        shadowOf(getMainLooper()).idle();
    }

    /** Swipes the row to the left, as ItemTouchHelper does when a finger throws it aside. */
    public static void swipeLeft(RecyclerView recycler, View row) throws Exception {
        for (int i = 0; i < recycler.getItemDecorationCount(); i++) {
            if (recycler.getItemDecorationAt(i) instanceof ItemTouchHelper) {
                Field callback = ItemTouchHelper.class.getDeclaredField("mCallback");
                callback.setAccessible(true);
                ((ItemTouchHelper.Callback) callback.get(recycler.getItemDecorationAt(i)))
                        .onSwiped(recycler.getChildViewHolder(row), ItemTouchHelper.LEFT);
            }
        }
    }

    /** The row of the list that shows the text (a row's TextView, raised to the list's child). */
    public static View rowWith(View list, String text) {
        View row = findText(list, text);
        while (row.getParent() != list) row = (View) row.getParent();
        return row;
    }

    /** The first visible TextView under root whose text contains the given text, or null. */
    public static TextView findText(View root, String text) {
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

    /** Waits for the first finished (success, empty or error) value of a LiveData. */
    public static Result await(LiveData<? extends Result> liveData) {
        liveData.observeForever(result -> { });
        waitUntil("a result", () -> liveData.getValue() != null && liveData.getValue().status > 1);
        return liveData.getValue();
    }

    public static NavController nav(Activity activity) {
        return Navigation.findNavController(activity, R.id.nav_host_fragment);
    }

    public static boolean at(Activity activity, int destinationId) {
        NavDestination destination = nav(activity).getCurrentDestination();
        return destination != null && destination.getId() == destinationId;
    }

    public static void waitFor(Activity activity, int destinationId) {
        waitUntil(activity.getResources().getResourceEntryName(destinationId), () -> at(activity, destinationId));
    }

    /** The screen the graph shows now. */
    public static Fragment screen(Activity activity) {
        Fragment host = ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** The title of the welcome dialog over the screen shown now, or null. */
    public static String welcome(Activity activity) {
        Fragment dialog = screen(activity).getChildFragmentManager().findFragmentByTag("wc.d1");
        return dialog == null || dialog.getView() == null ? null
                : ((TextView) dialog.getView().findViewById(R.id.dialog_welcome_title_text_view)).getText().toString();
    }

    /** The text of the TopAlert shown now, or null. */
    public static String alert(Activity activity) {
        TextView alert = activity.findViewById(android.R.id.content).findViewWithTag(TopAlert.TAG);
        return alert == null || alert.getVisibility() != View.VISIBLE ? null : alert.getText().toString();
    }

    /** The text of the last top alert, on screen or already gone: its 3 s may pass within one round of the looper. */
    public static String lastAlert(Activity activity) {
        TextView alert = activity.findViewById(android.R.id.content).findViewWithTag(TopAlert.TAG);
        return alert == null ? null : alert.getText().toString();
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    public static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    /** A user the stand-in knows, registered through the app's own view model; no session kept. */
    public static void registerByEmail(String email, String password) {
        SignUpUserInfoViewModel viewModel = new SignUpUserInfoViewModel(RuntimeEnvironment.getApplication());
        if (await(viewModel.registerByEmail("Ann", email, password)).status != 2) {
            throw new AssertionError("registration refused");
        }
        SavedData.resetProfile();
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
    }
}
