package find.my.cellphone;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.Navigation;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.callbacks2.Result;
import find.my.cellphone.data.preferences.SavedData;
import find.my.cellphone.presentation.ui.main.MainActivity;
import find.my.cellphone.presentation.ui.sign_up_user_info.SignUpUserInfoViewModel;
import find.my.cellphone.presentation.views.top_alert.TopAlert;
import stubs.server.StandInServer;

/**
 * Test help: the app started as the program starts it (MainActivity against the REST stand-in),
 * waiting for the network's answers on the main looper, and reading what the screen shows.
 */
public final class AppHarness {

    private AppHarness() {
    }

    /** Starts the REST stand-in and points the app at it; the store is emptied. */
    public static void pointAtStandIn() {
        int port = StandInServer.start();
        StandInServer.reset();
        System.setProperty("find.my.cellphone.api", "http://127.0.0.1:" + port + "/");
    }

    public static MainActivity launch() {
        pointAtStandIn();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Runs the main looper (and its clock) until the condition holds, at most 10 s. */
    public static void waitUntil(String what, BooleanSupplier condition) {
        ShadowLooper looper = shadowOf(getMainLooper());
        long end = System.currentTimeMillis() + 10_000;
        looper.idle();
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            looper.idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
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

    /** The text of the TopAlert shown now, or null. */
    public static String alert(Activity activity) {
        TextView alert = activity.findViewById(android.R.id.content).findViewWithTag(TopAlert.TAG);
        return alert == null || alert.getVisibility() != View.VISIBLE ? null : alert.getText().toString();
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
