package find.my.cellphone.map;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import find.my.cellphone.R;
import find.my.cellphone.data.preferences.SavedData;
import find.my.cellphone.presentation.android.firebase.FirebaseService;
import find.my.cellphone.presentation.android.location_services.LocalLocationService;
import find.my.cellphone.presentation.ui.main.MainActivity;
import stubs.server.StandInServer;

/** Users, friendships and positions made through the REST stand-in's routes; the app runs as one of them. */
public abstract class MapTestBase {
    static final String S = "RestServiceImpl.svc/";
    static final long DAY = 24 * 3600;
    static String base;
    MainActivity activity;
    ActivityController<MainActivity> controller;

    @Before
    public void startServer() throws Exception {
        base = "http://127.0.0.1:" + StandInServer.start() + "/";
        System.setProperty("find.my.cellphone.api", base);
        StandInServer.reset();
        forgetEarlierScreens();
    }

    /** Screens that earlier tests left open still observe the push LiveData, which lives on in the JVM. */
    static void forgetEarlierScreens() throws Exception {
        androidx.lifecycle.LiveData<?> updates = FirebaseService.getLocationUpdates();
        java.lang.reflect.Field field = androidx.lifecycle.LiveData.class.getDeclaredField("mObservers");
        field.setAccessible(true);
        List<androidx.lifecycle.Observer> observers = new ArrayList<>();
        for (Object entry : (Iterable<?>) field.get(updates)) {
            observers.add((androidx.lifecycle.Observer) ((java.util.Map.Entry<?, ?>) entry).getKey());
        }
        for (androidx.lifecycle.Observer observer : observers) updates.removeObserver(observer);
    }

    @After
    public void closeApp() {
        if (controller != null) controller.pause().stop().destroy();
        LocationServices.reset();
    }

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

    /** Registers a user on a device "device-<email>"; answers the user id. */
    static String register(String name, String email) throws Exception {
        String device = "device-" + email;
        call("devices/create", "{\"deviceId\":\"" + device + "\",\"name\":\"" + name + "'s phone\"}", null);
        return call(S + "NewNoConfirmUser", "{\"name\":\"" + name + "\",\"email\":\"" + email
                + "\",\"password\":\"secret\"}", device).getAsJsonObject().get("id").getAsString();
    }

    static void befriend(String a, String b) throws Exception {
        call(S + "newContact", "{\"userId\":\"" + a + "\",\"friendId\":\"" + b + "\"}", null);
        call(S + "newContact", "{\"userId\":\"" + b + "\",\"friendId\":\"" + a + "\"}", null);
    }

    /** Stores a position of the user's phone as the app's coordinate update does (time in seconds). */
    static void position(String id, String email, double lat, double lng, long time) throws Exception {
        call(S + "setcoord?userId=" + id + "&deviceId=" + lat + "&latitude=" + lng + "&accuracy=" + time + "&type=80",
                null, "device-" + email);
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    /** Signs in as the login does, starts the app and waits for the map. */
    void launchAs(String email) throws Exception {
        String device = "device-" + email;
        JsonObject session = call(S + "auth", "{\"email\":\"" + email + "\",\"password\":\"secret\"}", device).getAsJsonObject();
        SavedData.setDeviceId(device);
        SavedData.setProfileId(session.get("id").getAsString());
        SavedData.setSign(session.get("value").getAsString());
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        settle(() -> at(R.id.fragment_map) && googleMap() != null);
    }

    /** Location permitted and the device at the given place. */
    static void deviceAt(double lat, double lng) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        Location location = new Location("gps");
        location.setLatitude(lat);
        location.setLongitude(lng);
        LocationServices.setLocation(location);
    }

    /** The system's part: runs the location service the map started. */
    void runStartedLocationService() {
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildService(LocalLocationService.class, started).create().startCommand(0, 1);
    }

    NavController nav() {
        return ((NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)).getNavController();
    }

    boolean at(int destination) {
        return nav().getCurrentDestination() != null && nav().getCurrentDestination().getId() == destination;
    }

    Fragment current() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment).getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** The map stand-in of the screen shown now. */
    GoogleMap googleMap() {
        Fragment screen = current();
        if (screen == null || screen.getView() == null) return null;
        for (Fragment child : screen.getChildFragmentManager().getFragments()) {
            if (child instanceof SupportMapFragment) return ((SupportMapFragment) child).getMap();
        }
        return null;
    }

    List<String> markerTitles() {
        List<String> titles = new ArrayList<>();
        for (Marker marker : googleMap().getMarkers()) titles.add(marker.getTitle());
        return titles;
    }

    Fragment dialog(String tag) {
        Fragment dialog = current().getChildFragmentManager().findFragmentByTag(tag);
        return dialog != null ? dialog : activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    int rows(int recyclerId) {
        RecyclerView recycler = activity.findViewById(recyclerId);
        return recycler.getAdapter() == null ? -1 : recycler.getAdapter().getItemCount();
    }

    void clickRow(int recyclerId, int position) throws InterruptedException {
        RecyclerView recycler = activity.findViewById(recyclerId);
        settle(() -> recycler.findViewHolderForAdapterPosition(position) != null);
        recycler.findViewHolderForAdapterPosition(position).itemView.performClick();
        pause();
    }

    void click(int id) throws InterruptedException {
        activity.findViewById(id).performClick();
        pause();
    }

    String alert() {
        View alert = activity.findViewById(android.R.id.content).findViewWithTag("TopAlert");
        return alert != null && alert.getVisibility() == View.VISIBLE ? String.valueOf(((TextView) alert).getText()) : "";
    }

    /** Runs the main looper until the condition holds or 5 s pass. */
    static void settle(BooleanSupplier until) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        do {
            shadowOf(getMainLooper()).idle();
            if (until.getAsBoolean()) return;
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
    }

    /** Lets the network answer and the main looper run for a moment. */
    static void pause() throws InterruptedException {
        for (int i = 0; i < 15; i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** The first visible TextView under root whose text contains the given text, or null. */
    static TextView findText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && String.valueOf(((TextView) root).getText()).contains(text)) return (TextView) root;
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((android.view.ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The host's part: Firebase Messaging hands a LOCATION_UPDATED push to the app's service. */
    static void push(String userId, String title) {
        java.util.Map<String, String> data = new java.util.HashMap<>();
        data.put("type", "LOCATION_UPDATED");
        data.put("id", userId);
        data.put("title", title);
        Robolectric.setupService(FirebaseService.class).onMessageReceived(
                new com.google.firebase.messaging.RemoteMessage.Builder("app").setData(data).build());
    }
}
