package find.my.cellphone.profile;

import static find.my.cellphone.AppHarness.alert;
import static find.my.cellphone.AppHarness.await;
import static find.my.cellphone.AppHarness.nav;
import static find.my.cellphone.AppHarness.waitFor;
import static find.my.cellphone.AppHarness.waitUntil;
import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.view.ViewGroup;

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

    JsonArray followersOfHome() {
        try {
            return call(S + "getMyPlaces?userId=" + userId + "&token=x", null, null).getAsJsonArray()
                    .get(0).getAsJsonObject().getAsJsonArray("users");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void switchesAddAndRemoveTheFriendAsFollower() throws Exception {
        signIn();
        friendBob();
        call(S + "newPlace", "{\"userId\":\"" + userId + "\",\"name\":\"Home\",\"address\":\"\",\"latitude\":55.75,\"longitude\":37.61,\"shape\":800}", null);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(activity, R.id.fragment_map);
        // The friend sheet's edit chip hands the friend on as the map does (MapFragment.editPlaces).
        User bob = ((List<User>) await(SignalAdapter.getSignedToken().getFriends()).data).get(0);
        Bundle bundle = new Bundle();
        bundle.putSerializable("BUNDLE_USER", bob);
        nav(activity).navigate(R.id.action_fragment_map_to_fragment_add_places_to_user, bundle);
        waitFor(activity, R.id.fragment_add_places_to_user);
        ViewGroup chips = activity.findViewById(R.id.fragment_add_places_to_user_places_chip_group);
        waitUntil("the place chip", () -> row(chips, "Home") != null);

        row(chips, "Home").performClick();
        String added = activity.getString(R.string.fragment_add_places_to_user_add_success, "Bob");
        waitUntil("the addition", () -> added.equals(alert(activity)));
        assertEquals(1, followersOfHome().size());
        row(chips, "Home").performClick();
        String removed = activity.getString(R.string.fragment_add_places_to_user_remove_success, "Bob");
        waitUntil("the removal", () -> removed.equals(alert(activity)));
        assertEquals(0, followersOfHome().size());
    }
}
