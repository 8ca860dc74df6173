package find.my.cellphone.map;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.location.Location;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import find.my.cellphone.AppHarness;
import find.my.cellphone.R;
import find.my.cellphone.presentation.android.firebase.FirebaseService;
import find.my.cellphone.presentation.android.location_services.LocalLocationService;
import find.my.cellphone.presentation.ui.main.MainActivity;

/** Users, friendships and positions made through the REST stand-in's routes; the app runs as one of them. */
public abstract class MapTestBase extends AppHarness {
    static final long DAY = 24 * 3600;
    ActivityController<MainActivity> controller;

    @Before
    public void startServer() throws Exception {
        pointAtStandIn();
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

    /** Registers a user on a device "device-<email>"; answers the user id. */
    static String register(String name, String email) throws Exception {
        return createUser(name, email, null, "secret", name + "'s phone");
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
        storeSession(email, "secret");
        controller = startApp();
        activity = controller.get();
        // the friends list loads first; a category chosen before it answers would be hidden by it
        settle(() -> at(R.id.fragment_map) && googleMap() != null && rows(R.id.fragment_map_friends_recycler_view) > 0);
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

    boolean at(int destination) {
        return at(activity, destination);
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
        // a list set anew is laid out on a later frame, so the clock moves while the row is missing
        waitUntil("row " + position, () -> recycler.findViewHolderForAdapterPosition(position) != null);
        recycler.findViewHolderForAdapterPosition(position).itemView.performClick();
        pause();
    }

    void click(int id) throws InterruptedException {
        activity.findViewById(id).performClick();
        pause();
    }

    /** Lets the network answer and the main looper run for a moment. */
    static void pause() throws InterruptedException {
        for (int i = 0; i < 15; i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** The host's part: Firebase Messaging hands a LOCATION_UPDATED push to the app's service. */
    static void push(String userId, String title) {
        java.util.Map<String, String> data = new java.util.HashMap<>();
        data.put("type", "LOCATION_UPDATED");
        data.put("id", userId);
        data.put("title", title);
        deliver(List.of(data));
    }
}
