/*
 * Drives e-mail and phone login on the auth screen. openAuth launches MainActivity and steps from
 * the sign-in choice through the privacy, location and battery intro steps to the auth screen;
 * other test classes reuse it. The first test registers an account, is refused with a wrong
 * password, then signs in with the right one and checks the stored session, the metrics event and
 * the welcome on the map. The second test checks that an empty phone number and a malformed e-mail
 * raise only a toast.
 */
package find.my.cellphone.presentation.ui.auth;

import static find.my.cellphone.AppHarness.alert;
import static find.my.cellphone.AppHarness.await;
import static find.my.cellphone.AppHarness.click;
import static find.my.cellphone.AppHarness.launch;
import static find.my.cellphone.AppHarness.registerByEmail;
import static find.my.cellphone.AppHarness.type;
import static find.my.cellphone.AppHarness.waitFor;
import static find.my.cellphone.AppHarness.waitUntil;
import static find.my.cellphone.AppHarness.welcome;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.yandex.metrica.YandexMetrica;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import find.my.cellphone.R;
import find.my.cellphone.data.preferences.SavedData;
import find.my.cellphone.presentation.ui.main.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class AuthTest {

    /** The sign-in choice, then the intro steps (each put off), to the auth screen; AppMetrica reset first. */
    public static MainActivity openAuth() {
        // Reset first, so later checks on YandexMetrica.getEvents() see only this run's events.
        YandexMetrica.reset();
        MainActivity activity = launch();
        waitFor(activity, R.id.fragment_login_method);
        click(activity, R.id.fragment_login_method_standard_button);
        waitFor(activity, R.id.fragment_privacy_policy_step);
        // The continue button stays disabled until the privacy check box is ticked, so the box
        // must be clicked first.
        click(activity, R.id.fragment_privacy_policy_step_check_box);
        click(activity, R.id.fragment_privacy_policy_step_continue_button);
        // Each later button puts its permission off and moves to the next step without granting
        // anything.
        click(activity, R.id.fragment_location_foreground_step_later_button);
        click(activity, R.id.fragment_location_background_step_later_button);
        click(activity, R.id.fragment_battery_optimization_step_later_button);
        waitFor(activity, R.id.fragment_auth);
        return activity;
    }

    @Test
    public void emailLoginRefusesWrongPasswordAndStoresSessionOnRightOne() {
        MainActivity activity = openAuth();
        registerByEmail("ann@example.com", "secret1");
        // Tapping the e-mail title switches the screen from phone input to e-mail input.
        click(activity, R.id.fragment_auth_email_title_text_view);
        type(activity, R.id.fragment_auth_email_edit_text, "ann@example.com");
        click(activity, R.id.fragment_auth_next_button);
        View password = activity.findViewById(R.id.fragment_auth_password_input_layout);
        // The password field is waited for, since it shows only after next has been pressed with a
        // registered e-mail.
        waitUntil("the password field", () -> password.getVisibility() == View.VISIBLE);

        type(activity, R.id.fragment_auth_password_edit_text, "wrong11");
        click(activity, R.id.fragment_auth_next_button);
        waitUntil("the server's refusal", () -> alert(activity) != null);
        // A refused password stores no profile id and leaves next enabled, so the user can retry
        // on the same screen.
        assertNull(SavedData.getProfileId());
        assertTrue(activity.findViewById(R.id.fragment_auth_next_button).isEnabled());

        type(activity, R.id.fragment_auth_password_edit_text, "secret1");
        click(activity, R.id.fragment_auth_next_button);
        waitUntil("the session", () -> SavedData.getProfileId() != null);
        assertTrue(SavedData.isSignExist());
        // auth_completed is counted from the metrics reset in openAuth, so it comes from this
        // sign-in.
        assertTrue(YandexMetrica.getEvents().contains("auth_completed"));
        waitFor(activity, R.id.fragment_map);
        waitUntil("the welcome", () -> welcome(activity) != null);
        assertEquals("Welcome, Ann!", welcome(activity));
    }

    @Test
    public void malformedLoginsAreRefusedBeforeAnyRequest() {
        MainActivity activity = openAuth();
        // An empty phone number is refused locally with the invalid-number toast.
        type(activity, R.id.fragment_auth_phone_number_edit_text, "");
        click(activity, R.id.fragment_auth_next_button);
        assertEquals(activity.getString(R.string.fragment_auth_phone_number_invalid), ShadowToast.getTextOfLatestToast());

        click(activity, R.id.fragment_auth_email_title_text_view);
        // ann.example.com has no @, so the e-mail check fails before any request and the next
        // button stays enabled.
        type(activity, R.id.fragment_auth_email_edit_text, "ann.example.com");
        click(activity, R.id.fragment_auth_next_button);
        assertEquals(activity.getString(R.string.fragment_auth_email_invalid), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.findViewById(R.id.fragment_auth_next_button).isEnabled());
    }
}
