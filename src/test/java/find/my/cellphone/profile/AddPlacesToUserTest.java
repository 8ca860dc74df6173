/*
 * Robolectric tests for the screen that picks which of the signed-in user's places a friend
 * follows. `openForBob` starts `MainActivity`, takes the first friend from the friend repository
 * and passes it as the serializable `BUNDLE_USER` argument while navigating from the map. The
 * tests tap chips in the place chip group and then check the server's follower list for the first
 * place through `followersOfFirstPlace`. Both tests need `signIn` and then `friendBob` before the
 * screen opens, because the friend lookup reads the first entry of the friend list.
 */
package find.my.cellphone.profile;

import static find.my.cellphone.AppHarness.alert;
import static find.my.cellphone.AppHarness.await;
import static find.my.cellphone.AppHarness.click;
import static find.my.cellphone.AppHarness.nav;
import static find.my.cellphone.AppHarness.type;
import static find.my.cellphone.AppHarness.waitFor;
import static find.my.cellphone.AppHarness.waitUntil;
import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.media.SignalAdapter;
import find.my.cellphone.R;
import find.my.cellphone.presentation.ui.main.MainActivity;
import model.User;

@RunWith(RobolectricTestRunner.class)
public class AddPlacesToUserTest extends ProfileTestBase {

    /** The followers of Ann's first place, as the stand-in keeps them. */
    JsonArray followersOfFirstPlace() {
        try {
            // Takes the `users` array of the first place in `getMyPlaces`; with no places,
            // `get(0)` throws and the catch turns that into an `AssertionError`.
            return call(S + "getMyPlaces?userId=" + userId + "&token=x", null, null).getAsJsonArray()
                    .get(0).getAsJsonObject().getAsJsonArray("users");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Opens the screen for Bob, as the friend sheet's edit chip does (MapFragment.editPlaces hands the friend on). */
    ViewGroup openForBob() throws Exception {
        // Builds the activity directly rather than through `startApp`, then waits for the map,
        // which is where the navigation action starts.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(activity, R.id.fragment_map);
        // Casts the repository's untyped `data` to a user list and takes index 0, so this fails
        // unless a friend already exists.
        User bob = ((List<User>) await(SignalAdapter.getFriendRepository().getFriends()).data).get(0);
        Bundle bundle = new Bundle();
        bundle.putSerializable("BUNDLE_USER", bob);
        nav(activity).navigate(R.id.action_fragment_map_to_fragment_add_places_to_user, bundle);
        waitFor(activity, R.id.fragment_add_places_to_user);
        return activity.findViewById(R.id.fragment_add_places_to_user_places_chip_group);
    }

    @Test
    public void switchesAddAndRemoveTheFriendAsFollower() throws Exception {
        signIn();
        friendBob();
        // The place is created on the server before the screen opens, so its chip has to come from
        // the screen's own load.
        call(S + "newPlace", "{\"userId\":\"" + userId + "\",\"name\":\"Home\",\"address\":\"\",\"latitude\":55.75,\"longitude\":37.61,\"shape\":800}", null);
        ViewGroup chips = openForBob();
        waitUntil("the place chip", () -> row(chips, "Home") != null);

        // Tapping the same chip toggles the follow: the first tap adds the friend (one follower on
        // the server) and the second removes him (zero), each confirmed by an alert formatted with
        // the friend's name.
        row(chips, "Home").performClick();
        String added = activity.getString(R.string.fragment_add_places_to_user_add_success, "Bob");
        waitUntil("the addition", () -> added.equals(alert(activity)));
        assertEquals(1, followersOfFirstPlace().size());
        row(chips, "Home").performClick();
        String removed = activity.getString(R.string.fragment_add_places_to_user_remove_success, "Bob");
        waitUntil("the removal", () -> removed.equals(alert(activity)));
        assertEquals(0, followersOfFirstPlace().size());
    }

    @Test
    public void addChipMakesANewPlaceTheFriendFollows() throws Exception {
        signIn();
        friendBob();
        ViewGroup chips = openForBob();
        // With no places, the chip group is expected to hold exactly one child, the chip that adds
        // a place.
        waitUntil("the add chip", () -> chips.getChildCount() == 1);
        chips.getChildAt(0).performClick();
        waitFor(activity, R.id.fragment_add_edit_place);
        TextView radius = activity.findViewById(R.id.fragment_add_edit_place_radius_current_text_view);
        // The form counts as ready once its radius label shows 800, the value it opens with here.
        waitUntil("the form", () -> radius.getText().toString().contains("800"));
        type(activity, R.id.fragment_add_edit_place_name_edit_text, "School");
        click(activity, R.id.fragment_add_edit_place_confirm_button);
        waitFor(activity, R.id.fragment_map);
        // The place made from this form is expected to carry the friend as its single follower,
        // even though only a name was entered.
        assertEquals(1, followersOfFirstPlace().size());
    }
}
