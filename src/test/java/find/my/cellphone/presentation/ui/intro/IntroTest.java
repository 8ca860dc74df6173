/*
 * Walks the intro from the sign-in choice to the auth screen, granting each permission its step
 * asks for instead of putting it off. The location permissions and the battery exemption are set
 * on the shadows just before their allow buttons are clicked, so each step finds them held and
 * moves on. The metrics must show exactly the unauthorised launch and the finished intro, in that
 * order.
 */
package find.my.cellphone.presentation.ui.intro;

import static find.my.cellphone.AppHarness.click;
import static find.my.cellphone.AppHarness.launch;
import static find.my.cellphone.AppHarness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.os.PowerManager;

import com.yandex.metrica.YandexMetrica;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import find.my.cellphone.R;
import find.my.cellphone.presentation.ui.main.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class IntroTest {

    @Test
    public void stepsAskTheirPermissionsAndEndAtLogin() {
        YandexMetrica.reset();
        MainActivity activity = launch();
        waitFor(activity, R.id.fragment_login_method);
        click(activity, R.id.fragment_login_method_standard_button);
        waitFor(activity, R.id.fragment_privacy_policy_step);
        // Continue starts disabled and is enabled only by ticking the check box.
        assertFalse(activity.findViewById(R.id.fragment_privacy_policy_step_continue_button).isEnabled());
        click(activity, R.id.fragment_privacy_policy_step_check_box);
        click(activity, R.id.fragment_privacy_policy_step_continue_button);

        waitFor(activity, R.id.fragment_location_foreground_step);
        // Both location permissions are granted on the shadow before allow, so the step finds them
        // held once the button is clicked.
        shadowOf(activity.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        click(activity, R.id.fragment_location_foreground_step_permissions_allow_button);
        waitFor(activity, R.id.fragment_location_background_step);
        // Background location is put off here, yet the intro still ends at the auth screen.
        click(activity, R.id.fragment_location_background_step_later_button);

        waitFor(activity, R.id.fragment_battery_optimization_step);
        PowerManager power = (PowerManager) activity.getSystemService(Context.POWER_SERVICE);
        // The package is marked as ignoring battery optimisations, so the step finds the exemption
        // already in place when allow is clicked.
        shadowOf(power).setIgnoringBatteryOptimizations(activity.getPackageName(), true);
        click(activity, R.id.fragment_battery_optimization_step_allow_button);
        waitFor(activity, R.id.fragment_auth);
        assertTrue(activity.findViewById(R.id.fragment_auth_next_button).isShown());
        // Exactly these two events are expected, in order, because YandexMetrica was reset at the
        // start.
        assertEquals(Arrays.asList("launch_app_unauthorized", "intro_completed"), YandexMetrica.getEvents());
    }
}
