/*
 * Starts LocalLocationService for a signed-in user whose fused location is fixed at 52.52, 13.405.
 * It then checks that the fix reaches both the service's static locationLiveData and the user's
 * stored profile.
 */
package find.my.cellphone.presentation.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import androidx.lifecycle.MutableLiveData;

import com.google.android.gms.location.LocationServices;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.media.SignalAdapter;
import find.my.cellphone.AppHarness;
import find.my.cellphone.TestSession;
import find.my.cellphone.presentation.android.location_services.LocalLocationService;
import model.User;

@RunWith(RobolectricTestRunner.class)
public class LocalLocationServiceTest {

    @Test
    public void fixGoesToLiveDataAndServer() {
        AppHarness.pointAtStandIn();
        Sessions.signIn("Ann", "ann@example.com");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationServices.reset();
        LocationServices.setLocation(Sessions.location(52.52, 13.405));

        // locationLiveData is static, so a fresh instance is assigned before the service starts;
        // values from earlier tests would otherwise satisfy the wait.
        LocalLocationService.locationLiveData = new MutableLiveData<>();
        // startCommand(0, 1) passes no flags and start id 1.
        Robolectric.buildService(LocalLocationService.class).create().startCommand(0, 1);
        TestSession.idleUntil(() -> LocalLocationService.locationLiveData.getValue() != null
                && LocalLocationService.locationLiveData.getValue().status == 2);
        assertEquals(52.52, LocalLocationService.locationLiveData.getValue().data.getLatitude(), 1e-9);

        // The stand-in stored the fix: the user's own profile carries it.
        User[] me = new User[1];
        // Each poll refetches the current user and keeps it in me[0], because the profile's
        // latitude stays null until the service's upload has landed.
        TestSession.idleUntil(() -> (me[0] = (User) TestSession.await(SignalAdapter.getUserRepository().getCurrentUser()).data).latitude != null);
        assertEquals(52.52, me[0].latitude, 1e-6);
        assertEquals(13.405, me[0].longitude, 1e-6);
    }
}
