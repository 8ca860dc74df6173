/*
 * Robolectric tests of the notifications screen, which is reached from the contacts screen. Users
 * and requests are made through calls to the test server before the app is launched as Ann. The
 * first test has Bob send Ann a friend request and follows it through the list row and its time,
 * the details screen, and the sender photo that opens the map on Bob. It then deletes the request
 * by swiping and confirming, and checks that the server keeps no dialogs. The second test checks
 * the empty state and its add-a-friend button.
 */
package find.my.cellphone.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import find.my.cellphone.R;

import java.text.SimpleDateFormat;

@RunWith(RobolectricTestRunner.class)
public class NotificationsTest extends SocialTestBase {

    /**
     * Needs the app already launched on the map. It goes from the map to contacts, taps the
     * notifications icon once it exists, and waits until the notifications destination is current.
     */
    void openNotifications() throws Exception {
        launchAs(mail("ann"));
        nav().navigate(R.id.action_fragment_map_to_fragment_contacts);
        settle(() -> activity.findViewById(R.id.fragment_contacts_notifications_image_view) != null);
        activity.findViewById(R.id.fragment_contacts_notifications_image_view).performClick();
        settle(() -> nav().getCurrentDestination().getId() == R.id.fragment_notifications);
    }

    /** The time shown ("dd MMM yyyy HH:mm", as the adapters write it) is the time the message was made. */
    static void assertShownAt(TextView time, long made) throws Exception {
        // The text is parsed in this JVM's default locale and time zone, and only to the minute,
        // so it can land up to 59,999 ms before the real moment. For example, a message made at
        // 10:15:42.300 and shown as 10:15 gives shown minus made of -42,300 ms, inside the
        // two-minute allowance. That allowance also covers the delay between taking made and the
        // server making the message.
        long shown = new SimpleDateFormat("dd MMM yyyy HH:mm").parse(String.valueOf(time.getText())).getTime();
        assertTrue(time.getText() + " for " + made, Math.abs(shown - made) < 120_000);
    }

    @Test
    public void requestShowsAsNotificationWithDetailsAndIsDeletedBySwipe() throws Exception {
        String ann = register("Ann", mail("ann"), phone(1));
        String bob = register("Bob", mail("bob"), phone(2));
        long made = System.currentTimeMillis();
        // Bob asks to add Ann, so the request is addressed to Ann, the user the app is launched
        // as.
        call(S + "newContact", "{\"userId\":\"" + bob + "\",\"friendId\":\"" + ann + "\"}", null);
        openNotifications();
        RecyclerView list = activity.findViewById(R.id.fragment_notifications_recycler_view);
        settle(() -> findText(list, "Bob") != null);
        assertNotNull(findText(list, "wants to add you"));

        View row = rowWith(list, "Bob");
        assertShownAt(row.findViewById(R.id.item_notification_message_time_text_view), made);
        row.performClick();
        settle(() -> findText(activity.findViewById(R.id.fragment_notification_details_recycler_view), "wants to add you") != null);
        assertShownAt(activity.findViewById(R.id.item_details_time_text_view), made);
        assertEquals("Bob", String.valueOf(((android.widget.TextView) activity.findViewById(R.id.fragment_notification_details_title_text_view)).getText()));

        activity.findViewById(R.id.fragment_notification_details_back_image_view).performClick();
        // The list is looked up again because navigating away and back gives the notifications
        // fragment a new view.
        settle(() -> findText(activity.findViewById(R.id.fragment_notifications_recycler_view), "Bob") != null);
        View photo = rowWith(activity.findViewById(R.id.fragment_notifications_recycler_view), "Bob");
        photo.findViewById(R.id.item_notification_user_photo_image_view).performClick();
        // Checked without waiting: the map must be the current destination right after the click,
        // with Bob's id in its arguments.
        assertEquals(R.id.fragment_map, nav().getCurrentDestination().getId());
        assertEquals(bob, nav().getCurrentBackStackEntry().getArguments().getString("BUNDLE_USER_ID"));
        nav().popBackStack();
        settle(() -> findText(activity.findViewById(R.id.fragment_notifications_recycler_view), "Bob") != null);
        RecyclerView again = activity.findViewById(R.id.fragment_notifications_recycler_view);
        ContactsTest.swipe(again, "Bob");
        // The confirm dialog is taken as the first child fragment of the current fragment.
        settle(() -> !current().getChildFragmentManager().getFragments().isEmpty());
        current().getChildFragmentManager().getFragments().get(0).getView()
                .findViewById(R.id.dialog_delete_notifications_delete_button).performClick();
        settle(() -> findText(again, "Bob") == null);
        assertNull(findText(again, "Bob"));
        settle(() -> activity.findViewById(R.id.fragment_notifications_empty_list_layout).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fragment_notifications_empty_list_layout).getVisibility());
        // Asks the server itself for Ann's dialogs, so the delete must have reached the server and
        // not only the list.
        assertEquals(0, call(S + "getDialogs?userId=" + ann + "&token=t&flag=true", null, null).getAsJsonArray().size());
    }

    @Test
    public void noDialogsShowsEmptyState() throws Exception {
        register("Ann", mail("ann"), phone(1));
        openNotifications();
        settle(() -> activity.findViewById(R.id.fragment_notifications_empty_list_layout).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fragment_notifications_empty_list_layout).getVisibility());
        activity.findViewById(R.id.fragment_notifications_add_a_friend_button).performClick();
        assertEquals(R.id.fragment_search_user, nav().getCurrentDestination().getId());
    }
}
