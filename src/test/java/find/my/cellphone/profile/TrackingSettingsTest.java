/*
 * Robolectric tests for the tracking settings screen, which lists friends, each row with a check
 * mark. One test untracks a friend, saves the change and reopens the screen to see that the choice
 * is read back. The other shows that with no friends the screen offers a button leading to user
 * search.
 */
package find.my.cellphone.profile;

import static find.my.cellphone.AppHarness.click;
import static find.my.cellphone.AppHarness.lastAlert;
import static find.my.cellphone.AppHarness.waitFor;
import static find.my.cellphone.AppHarness.waitUntil;
import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import find.my.cellphone.R;

@RunWith(RobolectricTestRunner.class)
public class TrackingSettingsTest extends ProfileTestBase {

    View bobRow() {
        RecyclerView list = activity.findViewById(R.id.fragment_profile_tracking_settings_friends_recycler_view);
        // Waits for the friend's row and then looks it up again, so callers always get the row
        // that is currently bound.
        waitUntil("Bob's row", () -> row(list, "Bob") != null);
        return row(list, "Bob");
    }

    View bobCheck() {
        return bobRow().findViewById(R.id.item_tracking_friend_selected_image_image);
    }

    @Test
    public void untrackedFriendIsSavedAndReadBack() throws Exception {
        signIn();
        friendBob();
        open(R.id.action_fragment_profile_to_fragment_tracking_settings, R.id.fragment_tracking_settings);
        // A newly added friend is shown as tracked, with the check mark visible.
        assertEquals(View.VISIBLE, bobCheck().getVisibility());

        bobRow().performClick();
        // A tap toggles the check mark at once, before anything is saved.
        assertEquals(View.GONE, bobCheck().getVisibility());
        click(activity, R.id.fragment_profile_tracking_settings_save_button);
        String saved = activity.getString(R.string.fragment_profile_tracking_settings_update_success);
        waitUntil("the saved alert", () -> saved.equals(lastAlert(activity)));
        // After the success alert, saving returns to the profile.
        waitFor(activity, R.id.fragment_profile);

        click(activity, R.id.fragment_profile_tracking_settings_card_view);
        waitFor(activity, R.id.fragment_tracking_settings);
        // Reopening the screen from the profile card shows the friend still untracked, so the
        // saved choice is loaded back.
        assertEquals(View.GONE, bobCheck().getVisibility());
    }

    @Test
    public void noFriendsOffersSearch() throws Exception {
        // `openAs` signs in without adding a friend, so the list starts empty.
        openAs(R.id.action_fragment_profile_to_fragment_tracking_settings, R.id.fragment_tracking_settings);
        View empty = activity.findViewById(R.id.fragment_profile_tracking_settings_empty_list_layout);
        waitUntil("the empty state", () -> empty.getVisibility() == View.VISIBLE);
        click(activity, R.id.fragment_profile_tracking_settings_add_a_friend_button);
        waitFor(activity, R.id.fragment_search_user);
    }
}
