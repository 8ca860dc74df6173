package find.my.cellphone.profile;

import static find.my.cellphone.AppHarness.waitFor;
import static find.my.cellphone.AppHarness.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import app.dialogs.FeatureUnavailableDialogFragment;
import find.my.cellphone.R;
import find.my.cellphone.data.preferences.SavedData;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest extends ProfileTestBase {

    @Test
    public void profileShowsUnpaidUserAndLogoutEndsTheSession() throws Exception {
        openAs(0, R.id.fragment_profile);
        TextView name = activity.findViewById(R.id.fragment_profile_account_name_text_view);
        waitUntil("the user", () -> "Ann".contentEquals(name.getText()));
        assertEquals(activity.getString(R.string.fragment_profile_no_subscription),
                ((TextView) activity.findViewById(R.id.fragment_profile_subscription_status_text_view)).getText().toString());

        activity.findViewById(R.id.fragment_profile_subscription_status_card_view).performClick();
        waitUntil("the premium gate", () -> dialog() instanceof FeatureUnavailableDialogFragment);
        dialogView(R.id.dialog_feature_is_not_available_okay_button).performClick();
        waitUntil("the gate closed", () -> dialog() == null);

        activity.findViewById(R.id.fragment_profile_support_card_view).performClick();
        Intent mail = Shadows.shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains(userId));

        activity.findViewById(R.id.fragment_profile_log_out_card_view).performClick();
        dialogView(R.id.dialog_logout_confirm_button).performClick();
        waitFor(activity, R.id.fragment_login_method);
        assertNull(SavedData.getProfileId());
        assertFalse(SavedData.isSignExist());
    }
}
