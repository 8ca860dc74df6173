/*
 * Checks that a signed-in launch of MainActivity sends the user id and the launch_app_authorized
 * event to both the YandexMetrica and the FirebaseAnalytics test classes.
 */
package find.my.cellphone.presentation.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.yandex.metrica.YandexMetrica;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import find.my.cellphone.AppHarness;
import find.my.cellphone.TestSession;
import find.my.cellphone.presentation.ui.main.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsUtilTest {

    @Test
    public void signedInLaunchReportsToBothStandIns() {
        AppHarness.pointAtStandIn();
        // me[0] is the user id from sign-in, and both profile ids must equal it.
        String[] me = Sessions.signIn("Ann", "ann@example.com");
        // Clears anything recorded during sign-in, so only events from the launch are checked.
        YandexMetrica.reset();
        FirebaseAnalytics.clearEvents();

        ActivityController<MainActivity> launched = Robolectric.buildActivity(MainActivity.class).setup();
        // Only the Yandex event is waited for; the Firebase event is then asserted without
        // waiting.
        TestSession.idleUntil(() -> YandexMetrica.getEvents().contains("launch_app_authorized"));

        assertEquals(me[0], YandexMetrica.getUserProfileID());
        assertEquals(me[0], FirebaseAnalytics.getUserId());
        assertTrue(FirebaseAnalytics.getEvents().stream().anyMatch(e -> e.name.equals("launch_app_authorized")));
        // The map observes static LiveData: the activity goes, so later tests see only their own.
        launched.pause().stop().destroy();
    }
}
