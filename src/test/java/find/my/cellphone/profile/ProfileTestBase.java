package find.my.cellphone.profile;

import android.view.View;

import androidx.fragment.app.Fragment;

import find.my.cellphone.AppHarness;
import find.my.cellphone.R;

/** A user made through the REST stand-in's own routes; the app runs signed in as that user. */
public abstract class ProfileTestBase extends AppHarness {
    String userId;

    /** Registers a user on a device of his; answers the user id. */
    static String register(String name, String email, String password) throws Exception {
        return createUser(name, email, null, password, "phone");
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
        storeSession("ann@x.org", "secret1");
    }

    /** Makes Bob, a friend of Ann's with a known position; answers his id. */
    String friendBob() throws Exception {
        String bob = register("Bob", "bob@x.org", "secret2");
        befriend(bob, userId);
        // Bob's phone has sent a position (latitude in deviceId, longitude in latitude, battery in type, as the app sends them).
        call(S + "setcoord?userId=" + bob + "&deviceId=55.75&latitude=37.61&type=80", null, "device-bob@x.org");
        return bob;
    }

    /** Starts the app signed in and opens the screen the action leads to from the profile (0: the profile). */
    void open(int action, int destination) {
        activity = startApp().get();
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
