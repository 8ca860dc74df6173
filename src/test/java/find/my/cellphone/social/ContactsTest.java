/*
 * Robolectric tests for the contacts screen and its friend adapter. Users and friend requests are
 * created straight on the server, then the app is launched as one user and navigated from the map
 * to contacts. The incoming, outgoing and friends lists are switched with the category selector,
 * and actions go through each row's action button or a swipe followed by a confirmation dialog.
 * Server state is read back with `syncContNewNew`, sent with an empty contacts array. The last
 * test calls the adapter directly to check that a recycled row does not keep its old click
 * behaviour.
 */
package find.my.cellphone.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import find.my.cellphone.R;
import find.my.cellphone.presentation.ui.contacts.AppFriendAdapter;
import find.my.cellphone.presentation.ui.contacts.ContactsFragment;
import model.User;
import models.FriendshipStatus;

@RunWith(RobolectricTestRunner.class)
public class ContactsTest extends SocialTestBase {

    /** Bob's contacts as the server answers them to Bob. */
    static JsonArray contactsOf(String id) throws Exception {
        // Posts an empty contacts list for the given user id and returns the server's answer as an
        // array.
        return call(S + "syncContNewNew", "{\"userId\":\"" + id + "\",\"contacts\":[]}", null).getAsJsonArray();
    }

    RecyclerView list(int id) {
        return activity.findViewById(id);
    }

    void openContacts() throws Exception {
        launchAs(mail("ann"));
        nav().navigate(R.id.action_fragment_map_to_fragment_contacts);
        // Waits until the contacts fragment exists and has its view.
        settle(() -> current() != null && current().getView() != null);
    }

    /** Swipes the row showing the text, as ItemTouchHelper does when a finger throws it aside. */
    static void swipe(RecyclerView recycler, String text) throws Exception {
        View row = rowWith(recycler, text);
        swipeLeft(recycler, row);
    }

    @Test
    public void acceptRequestThenDeleteFriendBySwipe() throws Exception {
        String ann = register("Ann", mail("ann"), phone(1));
        String bob = register("Bob", mail("bob"), phone(2));
        // The contact is created from the friend's side, so for the signed-in user it arrives as
        // an incoming request.
        call(S + "newContact", "{\"userId\":\"" + bob + "\",\"friendId\":\"" + ann + "\"}", null);
        openContacts();
        RecyclerView incoming = list(R.id.fragment_contacts_app_incoming_friends_recycler_view);
        activity.findViewById(R.id.view_friends_category_selector_incoming_text_view).performClick();
        settle(() -> findText(incoming, "Bob") != null);
        assertEquals(View.VISIBLE, incoming.getVisibility());

        View row = rowWith(incoming, "Bob");
        // The action button on an incoming row accepts the request, which moves the friend into
        // the friends list.
        row.findViewById(R.id.item_app_friend_action_image_view).performClick();
        settle(() -> findText(list(R.id.fragment_contacts_app_friends_recycler_view), "Bob") != null);
        // The test expects status 3 on the first entry of the friend's own contacts once the
        // request is accepted.
        assertEquals(3, contactsOf(bob).get(0).getAsJsonObject().get("status").getAsInt());

        activity.findViewById(R.id.view_friends_category_selector_friends_text_view).performClick();
        settle(() -> findText(list(R.id.fragment_contacts_app_friends_recycler_view), "Bob") != null);
        swipe(list(R.id.fragment_contacts_app_friends_recycler_view), "Bob");
        // The delete dialog is taken as the first child fragment of the contacts screen, and it
        // must show the friend's name.
        settle(() -> findText(current().getChildFragmentManager().getFragments().get(0).getView(), "Bob") != null);
        current().getChildFragmentManager().getFragments().get(0).getView()
                .findViewById(R.id.dialog_delete_friend_delete_button).performClick();
        // `contactsOfQuiet` turns failures into -1, which never equals 0, so a failed call only
        // makes the wait keep going.
        settle(() -> contactsOfQuiet(bob) == 0);
        assertEquals(0, contactsOf(bob).size());
    }

    static int contactsOfQuiet(String id) {
        // Size of the user's contacts, or -1 when the call fails.
        try {
            return contactsOf(id).size();
        } catch (Exception e) {
            return -1;
        }
    }

    @Test
    public void cancelOutgoingRequest() throws Exception {
        String ann = register("Ann", mail("ann"), phone(1));
        String bob = register("Bob", mail("bob"), phone(2));
        // Here the request goes out from the signed-in user, so it shows in the outgoing list.
        call(S + "newContact", "{\"userId\":\"" + ann + "\",\"friendId\":\"" + bob + "\"}", null);
        openContacts();
        RecyclerView outgoing = list(R.id.fragment_contacts_app_outgoing_friends_recycler_view);
        activity.findViewById(R.id.view_friends_category_selector_outgoing_text_view).performClick();
        settle(() -> findText(outgoing, "Bob") != null);
        View row = rowWith(outgoing, "Bob");
        row.findViewById(R.id.item_app_friend_action_image_view).performClick();
        // The cancel confirmation dialog shows as a child fragment of the contacts screen.
        settle(() -> !current().getChildFragmentManager().getFragments().isEmpty());
        current().getChildFragmentManager().getFragments().get(0).getView()
                .findViewById(R.id.dialog_cancel_outgoing_friend_request_confirm_button).performClick();
        settle(() -> contactsOfQuiet(bob) == 0);
        assertEquals(0, contactsOf(bob).size());
    }

    @Test
    public void filterRefreshAndFriendOnMap() throws Exception {
        String ann = register("Ann", mail("ann"), phone(1));
        String bob = register("Bob", mail("bob"), phone(2));
        befriend(ann, bob);
        openContacts();
        settle(() -> findText(list(R.id.fragment_contacts_app_friends_recycler_view), "Bob") != null);

        ((SearchView) activity.findViewById(R.id.fragment_contacts_search_view)).setQuery("zz", false);
        settle(() -> findText(list(R.id.fragment_contacts_app_friends_recycler_view), "Bob") == null);
        assertNull(findText(list(R.id.fragment_contacts_app_friends_recycler_view), "Bob"));
        ((SearchView) activity.findViewById(R.id.fragment_contacts_search_view)).setQuery("bo", false);
        settle(() -> findText(list(R.id.fragment_contacts_app_friends_recycler_view), "Bob") != null);

        View row = rowWith(list(R.id.fragment_contacts_app_friends_recycler_view), "Bob");
        // The friend has sent no position yet, so tapping his row shows an alert and stays on the
        // contacts screen.
        row.performClick();
        assertTrue(alert(), alert().length() > 0);
        assertEquals(R.id.fragment_contacts, nav().getCurrentDestination().getId());

        // Now the friend has a position on the server.
        call(S + "setcoord?userId=" + bob + "&deviceId=48.85&latitude=2.35", null, "device-" + mail("bob"));
        ((SwipeRefreshLayout) activity.findViewById(R.id.fragment_contacts_swipe_refresh_layout)).setRefreshing(true);
        // Sets the refresh spinner by hand and starts the refresh directly, then waits for the
        // spinner to stop as the sign that the reload has finished.
        ContactsFragment.refreshContacts((ContactsFragment) current());
        settle(() -> !((SwipeRefreshLayout) activity.findViewById(R.id.fragment_contacts_swipe_refresh_layout)).isRefreshing());
        row = rowWith(list(R.id.fragment_contacts_app_friends_recycler_view), "Bob");
        // After the refresh, the row is found again and a tap opens the map, with the friend's id
        // passed as `BUNDLE_USER_ID`.
        row.performClick();
        assertEquals(R.id.fragment_map, nav().getCurrentDestination().getId());
        assertEquals(bob, nav().getCurrentBackStackEntry().getArguments().getString("BUNDLE_USER_ID"));
    }

    @Test
    public void aFriendsRowReboundForARequestOpensNothing() {
        User friend = new User();
        friend.name = "Bob";
        friend.status = FriendshipStatus.FRIEND;
        User request = new User();
        request.name = "Cy";
        request.status = FriendshipStatus.INCOMING_REQUEST;
        AppFriendAdapter adapter = new AppFriendAdapter(false, Arrays.asList(friend, request));
        List<User> opened = new ArrayList<>();
        adapter.setOnItemClickListener(opened::add);
        // One holder is bound at position 1 and then rebound at position 2, as recycling would do,
        // so the click below runs on the rebound row.
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 2);
        adapter.onBindViewHolder(row, 1);
        adapter.onBindViewHolder(row, 2);
        row.itemView.performClick();
        // No user is expected to reach the click listener, so whatever the first bind set up must
        // not open anything after the rebind.
        assertTrue(opened.isEmpty());
    }
}
