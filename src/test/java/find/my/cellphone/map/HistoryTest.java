package find.my.cellphone.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

import find.my.cellphone.R;

@RunWith(RobolectricTestRunner.class)
public class HistoryTest extends MapTestBase {
    /**
     * Profile ids from register, set by each test or by bobWithHistory and used again by later
     * calls such as the delContact route.
     */
    String ann;
    String bob;

    /** Local midnight some days ago, in seconds. */
    static long daysAgo(int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -days);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        // Milliseconds divided by 1000 give seconds; daysAgo(1) + 10 * 3600, for example, is 10:00
        // yesterday in local time.
        return c.getTimeInMillis() / 1000;
    }

    /** Bob walked a little yesterday (three points) and was elsewhere three days ago. */
    void bobWithHistory() throws Exception {
        ann = register("Ann", "ann@x.org");
        bob = register("Bob", "bob@x.org");
        befriend(ann, bob);
        // One point three days ago, far from the rest; yesterday's three points, an hour apart,
        // lie within about 130 m of one another.
        position(bob, "bob@x.org", 50.0, 10.0, daysAgo(3) + 10 * 3600);
        position(bob, "bob@x.org", 52.5200, 13.4000, daysAgo(1) + 10 * 3600);
        position(bob, "bob@x.org", 52.5205, 13.4005, daysAgo(1) + 11 * 3600);
        position(bob, "bob@x.org", 52.5210, 13.4010, daysAgo(1) + 12 * 3600);
        launchAs("ann@x.org");
        // Waits for both rows of the friends list before clicking the second, index 1, whose
        // bottom sheet the callers then use.
        settle(() -> rows(R.id.fragment_map_friends_recycler_view) == 2);
        clickRow(R.id.fragment_map_friends_recycler_view, 1);
    }

    @Test
    public void userHistoryGoesThroughThePremiumGateThenShowsTheDays() throws Exception {
        bobWithHistory();
        click(R.id.bottom_sheet_user_history_card_view);
        settle(() -> at(R.id.fragment_user_location_history) && rows(R.id.fragment_user_location_history_days_recycler_view) == 1);

        assertNotNull(dialog("wc.g0"));
        assertEquals(1, rows(R.id.fragment_user_location_history_days_recycler_view));
        // The map draws after the day rows appear, so its polylines and markers get their own
        // waits.
        settle(() -> googleMap().getPolylines().size() == 2);
        assertEquals(2, googleMap().getPolylines().size());
        settle(() -> markerTitles().size() == 3);
        assertEquals(3, markerTitles().size());
    }

    @Test
    public void deviceHistoryShowsTheDaysOfTheDevice() throws Exception {
        ann = register("Ann", "ann@x.org");
        position(ann, "ann@x.org", 48.85, 2.35, daysAgo(2) + 9 * 3600);
        position(ann, "ann@x.org", 48.86, 2.36, daysAgo(1) + 9 * 3600);
        launchAs("ann@x.org");
        // Switches the map's list to devices before picking the second device row.
        click(R.id.view_map_category_selector_devices_layout);
        settle(() -> rows(R.id.fragment_map_devices_recycler_view) == 2);
        clickRow(R.id.fragment_map_devices_recycler_view, 1);

        click(R.id.bottom_sheet_device_history_card_view);
        // Two day rows, since Ann's two positions fall two days ago and one day ago.
        settle(() -> at(R.id.fragment_device_location_history) && rows(R.id.fragment_device_location_history_days_recycler_view) == 2);
        assertEquals(2, rows(R.id.fragment_device_location_history_days_recycler_view));
    }

    @Test
    public void statisticsDrawOneCirclePerFavouritePlace() throws Exception {
        bobWithHistory();
        click(R.id.bottom_sheet_user_statistics_card_view);
        settle(() -> at(R.id.fragment_location_statistics) && googleMap() != null && googleMap().getCircles().size() == 2);
        assertEquals(2, googleMap().getCircles().size());
    }

    @Test
    public void usersNearbyAreSortedByDistanceAndCanBeAdded() throws Exception {
        ann = register("Ann", "ann@x.org");
        String carl = register("Carl", "carl@x.org");
        String dave = register("Dave", "dave@x.org");
        // All three are on longitude 2.35, so only the latitude differs: Dave is 0.010° north of
        // Ann, about 1.1 km, and Carl 0.020°, about 2.2 km, which puts Dave first with "1.1 km
        // away".
        position(ann, "ann@x.org", 48.850, 2.35, now());
        position(carl, "carl@x.org", 48.870, 2.35, now());
        position(dave, "dave@x.org", 48.860, 2.35, now());
        launchAs("ann@x.org");
        nav().navigate(R.id.action_fragment_map_to_fragment_contacts);
        settle(() -> at(R.id.fragment_contacts));
        nav().navigate(R.id.action_fragment_contacts_to_fragment_users_nearby);
        // Two rows, for Carl and Dave; Ann herself is not listed.
        settle(() -> at(R.id.fragment_users_nearby) && rows(R.id.fragment_users_nearby_recycler_view) == 2);

        RecyclerView list = activity.findViewById(R.id.fragment_users_nearby_recycler_view);
        // The adapter can hold rows before position 0 has a laid-out view holder, so that gets its
        // own wait.
        settle(() -> list.findViewHolderForAdapterPosition(0) != null);
        assertEquals("Dave", ((TextView) list.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.item_nearby_user_name_text_view)).getText().toString());
        assertEquals("1.1 km away", ((TextView) list.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.item_nearby_user_distance_text_view)).getText().toString());
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_nearby_user_action_image_view).performClick();
        settle(() -> alert().contains("Dave"));
        assertTrue(alert().contains("Dave"));
    }

    @Test
    public void historyThatCannotBeReadGoesBackToTheMap() throws Exception {
        bobWithHistory();
        call(S + "delContact", "{\"userId\":\"" + ann + "\",\"friendId\":\"" + bob + "\"}", null);
        click(R.id.bottom_sheet_user_history_card_view);
        settle(() -> at(R.id.fragment_map) && !alert().isEmpty());
        assertTrue(at(R.id.fragment_map));
    }

    @Test
    public void historyAndStatisticsOpenedWithoutTheirArgumentGoBackToTheMap() throws Exception {
        register("Ann", "ann@x.org");
        launchAs("ann@x.org");
        // Each action starts from the map screen, so the loop goes on only if the app came back
        // there after the previous action.
        for (int action : new int[]{R.id.action_fragment_map_to_fragment_user_location_history,
                R.id.action_fragment_map_to_fragment_device_location_history, R.id.action_fragment_map_to_fragment_location_statistics}) {
            nav().navigate(action);
            settle(() -> at(R.id.fragment_map));
            assertTrue(at(R.id.fragment_map));
        }
    }
}
