/*
 * One Robolectric test walks the profile screen of a signed-in user who has no subscription. It
 * opens and closes the premium gate dialog, checks the mail intent of the support card, opens the
 * FAQ in the in-app browser and the location history screen, and comes back each time. It then
 * logs out and checks that the saved session is cleared and that Back on the login screen finishes
 * the activity.
 */
package find.my.cellphone.profile;

import static find.my.cellphone.AppHarness.click;
import static find.my.cellphone.AppHarness.nav;
import static find.my.cellphone.AppHarness.waitFor;
import static find.my.cellphone.AppHarness.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.dialogs.FeatureUnavailableDialogFragment;
import find.my.cellphone.R;
import find.my.cellphone.data.preferences.SavedData;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest extends ProfileTestBase {

    @Test
    public void profileShowsUnpaidUserAndLogoutEndsTheSession() throws Exception {
        // Action 0 opens the profile itself, with no further navigation.
        openAs(0, R.id.fragment_profile);
        TextView name = activity.findViewById(R.id.fragment_profile_account_name_text_view);
        waitUntil("the user", () -> "Ann".contentEquals(name.getText()));
        assertEquals(activity.getString(R.string.fragment_profile_no_subscription),
                ((TextView) activity.findViewById(R.id.fragment_profile_subscription_status_text_view)).getText().toString());

        activity.findViewById(R.id.fragment_profile_subscription_status_card_view).performClick();
        // Tapping the subscription status card is expected to open the feature-unavailable dialog
        // as a child of the profile screen.
        waitUntil("the premium gate", () -> dialog() instanceof FeatureUnavailableDialogFragment);
        dialogView(R.id.dialog_feature_is_not_available_okay_button).performClick();
        waitUntil("the gate closed", () -> dialog() == null);

        activity.findViewById(R.id.fragment_profile_support_card_view).performClick();
        Intent mail = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // The support mail carries the user's id in its body text.
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains(userId));

        click(activity, R.id.fragment_profile_faq_card_view);
        waitFor(activity, R.id.fragment_browser);
        assertEquals(activity.getString(R.string.faq_url),
                shadowOf((WebView) activity.findViewById(R.id.fragment_browser_web_view)).getLastLoadedUrl());
        click(activity, R.id.fragment_browser_back_image_view);
        waitFor(activity, R.id.fragment_profile);
        click(activity, R.id.fragment_profile_location_history_card_view);
        waitFor(activity, R.id.fragment_user_location_history);
        // Pops the back stack directly to leave location history.
        nav(activity).popBackStack();
        waitFor(activity, R.id.fragment_profile);
        // Looks the name view up again rather than reusing an earlier reference, since going back
        // to the profile can give it a new view, and waits for the user's name to be shown once
        // more.
        waitUntil("the user", () -> "Ann".contentEquals(((TextView) activity.findViewById(R.id.fragment_profile_account_name_text_view)).getText()));

        activity.findViewById(R.id.fragment_profile_log_out_card_view).performClick();
        dialogView(R.id.dialog_logout_confirm_button).performClick();
        waitFor(activity, R.id.fragment_login_method);
        assertNull(SavedData.getProfileId());
        // Logging out clears both the stored profile id and the stored sign.
        assertFalse(SavedData.isSignExist());
        activity.onBackPressed();
        // On the login method screen, Back is expected to finish the activity rather than return
        // to the profile.
        assertTrue(activity.isFinishing());
    }
}
