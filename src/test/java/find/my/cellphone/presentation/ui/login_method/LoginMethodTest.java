/*
 * Signs in with Google and with Apple from the sign-in choice, then checks that a session is
 * stored and the map opens. The Google test answers the started sign-in activity with a result
 * built from a device account set beforehand. The Apple test runs Firebase's GenericIdpActivity on
 * the started intent, with an identity-provider account set beforehand. Both wait for a profile id
 * and a saved sign before expecting the map.
 */
package find.my.cellphone.presentation.ui.login_method;

import static find.my.cellphone.AppHarness.click;
import static find.my.cellphone.AppHarness.launch;
import static find.my.cellphone.AppHarness.waitFor;
import static find.my.cellphone.AppHarness.waitUntil;
import static find.my.cellphone.AppHarness.welcome;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.internal.GenericIdpActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import find.my.cellphone.R;
import find.my.cellphone.data.preferences.SavedData;
import find.my.cellphone.presentation.ui.main.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class LoginMethodTest {

    @Test
    public void googleSignInStoresTheSession() {
        MainActivity activity = launch();
        waitFor(activity, R.id.fragment_login_method);
        // The account is set before the click, so the result built below carries it.
        GoogleSignIn.setDeviceAccount("gail@example.com", "Gail");
        click(activity, R.id.fragment_login_method_google_card_view);
        Intent signIn = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The result is handed back for the same intent the activity started for its result.
        shadowOf(activity).receiveResult(signIn, Activity.RESULT_OK, GoogleSignIn.signInResult(signIn));
        waitUntil("the session", () -> SavedData.getProfileId() != null);
        assertTrue(SavedData.isSignExist());
        waitFor(activity, R.id.fragment_map);
        // On the map, back finishes the activity rather than returning to the sign-in choice.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void appleSignInStoresTheSession() {
        MainActivity activity = launch();
        waitFor(activity, R.id.fragment_login_method);
        FirebaseAuth.setIdpAccount("abe@example.com", "Abe Apfel");
        click(activity, R.id.fragment_login_method_apple_card_view);
        // Only creating the activity on the exact intent the app started is needed to complete the
        // flow.
        Robolectric.buildActivity(GenericIdpActivity.class, shadowOf(activity).getNextStartedActivity()).create();
        waitUntil("the session", () -> SavedData.getProfileId() != null);
        assertTrue(SavedData.isSignExist());
        // The profile name comes from the account's display name, and the welcome uses it whole.
        assertEquals("Abe Apfel", SavedData.getProfileName());
        waitFor(activity, R.id.fragment_map);
        waitUntil("the welcome", () -> welcome(activity) != null);
        assertEquals("Welcome, Abe Apfel!", welcome(activity));
    }
}
