/*
 * Robolectric tests of the user search screen. Each test starts from openSearch, which registers
 * Ann and Bob, launches the app as Ann and opens the search. A search is typed through searchPhone
 * or searchEmail, and its result appears as a sheet, a child fragment of the current fragment. The
 * tests cover adding a found user, inviting an unknown email by mail or an unknown phone by SMS,
 * and the prompt when asking for an unknown phone's location. They also cover showing a friend on
 * the map, viewing one's own profile, and refusing malformed input.
 */
package find.my.cellphone.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.hbb20.CountryCodePicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import find.my.cellphone.R;

@RunWith(RobolectricTestRunner.class)
public class SearchUserTest extends SocialTestBase {

    /**
     * User ids set by openSearch; they stay null until it runs.
     */
    String ann, bob;

    void openSearch() throws Exception {
        ann = register("Ann", mail("ann"), phone(1));
        bob = register("Bob", mail("bob"), phone(2));
        launchAs(mail("ann"));
        nav().navigate(R.id.action_fragment_map_to_fragment_search_user);
        settle(() -> current() != null && current().getView() != null);
    }

    /**
     * Uses country code 1, the one phone(n) prefixes, so digits(n) forms the full number of user
     * n.
     */
    void searchPhone(String digits) {
        ((CountryCodePicker) activity.findViewById(R.id.fragment_search_user_country_code_picker)).setCountryForPhoneCode(1);
        ((EditText) activity.findViewById(R.id.fragment_search_user_phone_number_edit_text)).setText(digits);
        activity.findViewById(R.id.fragment_search_user_search_button).performClick();
    }

    void searchEmail(String email) {
        activity.findViewById(R.id.fragment_search_user_email_title_text_view).performClick();
        ((EditText) activity.findViewById(R.id.fragment_search_user_email_edit_text)).setText(email);
        activity.findViewById(R.id.fragment_search_user_search_button).performClick();
    }

    /** The view of the searched-user sheet once it shows. */
    View sheet() throws Exception {
        // Takes the first child fragment, so it only works while the sheet is the current
        // fragment's sole child.
        settle(() -> !current().getChildFragmentManager().getFragments().isEmpty());
        Fragment dialog = current().getChildFragmentManager().getFragments().get(0);
        return dialog.getView();
    }

    @Test
    public void searchByPhoneAndAddToFriends() throws Exception {
        openSearch();
        // digits(2) is Bob's national number; with run 3 it is "5550300002".
        searchPhone(digits(2));
        View sheet = sheet();
        assertNotNull(findText(sheet, "Bob"));
        sheet.findViewById(R.id.dialog_searched_user_add_to_friends_button).performClick();
        settle(() -> alert().contains("Bob"));
        assertTrue(alert(), alert().contains("Bob"));
        // After a plain add, Bob's first contact entry has status 0, unlike the status 3 that a
        // scanned invite gives.
        assertEquals(0, ContactsTest.contactsOf(bob).get(0).getAsJsonObject().get("status").getAsInt());
    }

    @Test
    public void notFoundEmailIsInvitedByMail() throws Exception {
        openSearch();
        searchEmail(mail("carol"));
        View sheet = sheet();
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.dialog_searched_user_not_found_layout).getVisibility());
        sheet.findViewById(R.id.dialog_searched_user_invite_button).performClick();
        // Peeking leaves the intent queued for the get on the next line.
        settle(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:" + mail("carol"), mail.getDataString());
    }

    @Test
    public void notFoundPhoneIsInvitedBySmsAndItsLocationIsPremium() throws Exception {
        openSearch();
        // Number 9 belongs to no registered user.
        searchPhone(digits(9));
        View sheet = sheet();
        sheet.findViewById(R.id.dialog_searched_user_get_location_button).performClick();
        settle(() -> current().getChildFragmentManager().findFragmentByTag("wc.g0") != null);
        assertNotNull(current().getChildFragmentManager().findFragmentByTag("wc.g0"));

        // Searches the same number a second time. Its sheet is found by tag, because the first
        // child fragment may be the one shown earlier.
        searchPhone(digits(9));
        settle(() -> current().getChildFragmentManager().findFragmentByTag("wc.c1") != null);
        current().getChildFragmentManager().findFragmentByTag("wc.c1").getView()
                .findViewById(R.id.dialog_searched_user_invite_button).performClick();
        settle(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent sms = shadowOf(activity).getNextStartedActivity();
        // The SMS goes to the full number, country code included.
        assertEquals("smsto:" + phone(9), sms.getDataString());
        assertTrue(sms.getStringExtra("sms_body").length() > 0);
    }

    @Test
    public void friendFoundShowsLocationOnMap() throws Exception {
        openSearch();
        // The two users become friends before the search, so the sheet shows the friend layout.
        befriend(ann, bob);
        searchEmail(mail("bob"));
        View sheet = sheet();
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.dialog_searched_user_friend_layout).getVisibility());
        sheet.findViewById(R.id.dialog_searched_user_show_location_button).performClick();
        settle(() -> nav().getCurrentDestination().getId() == R.id.fragment_map);
        assertEquals(bob, nav().getCurrentBackStackEntry().getArguments().getString("BUNDLE_USER_ID"));
    }

    @Test
    public void ownProfileIsShownAsCurrentUser() throws Exception {
        openSearch();
        searchEmail(mail("ann"));
        View sheet = sheet();
        assertNotNull(findText(sheet, "Ann"));
        assertEquals(View.GONE, sheet.findViewById(R.id.dialog_searched_user_not_friend_layout).getVisibility());
        assertEquals(View.GONE, sheet.findViewById(R.id.dialog_searched_user_request_text_view).getVisibility());
    }

    @Test
    public void malformedPhoneAndEmailAreRefused() throws Exception {
        openSearch();
        searchPhone("12");
        // Checked at once with no wait, so the refusal must appear during the click itself.
        assertTrue(alert().length() > 0);
        searchEmail("not-an-email");
        assertTrue(alert().length() > 0);
        // Neither refused search opened a sheet.
        assertTrue(current().getChildFragmentManager().getFragments().isEmpty());
    }
}
