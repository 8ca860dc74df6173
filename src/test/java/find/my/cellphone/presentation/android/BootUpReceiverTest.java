/*
 * Sends BOOT_COMPLETED and checks which service, if any, the app starts: the location service
 * starts only once a profile id is saved and coarse, fine and background location are all granted.
 */
package find.my.cellphone.presentation.android;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import find.my.cellphone.data.preferences.SavedData;
import find.my.cellphone.presentation.android.location_services.LocalLocationService;

@RunWith(RobolectricTestRunner.class)
public class BootUpReceiverTest {

    /**
     * Broadcasts the boot, idles the main looper so the receiver runs, and returns the next
     * started service or null.
     */
    private Intent boot() {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(getMainLooper()).idle();
        return shadowOf(app).getNextStartedService();
    }

    @Test
    public void bootStartsLocationServiceForSignedInUser() {
        SavedData.setProfileId("7");
        // A profile id is saved but no permission is granted yet, so nothing starts.
        assertNull(boot());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        Intent started = boot();
        assertEquals(LocalLocationService.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void bootStartsNothingWithoutSignIn() {
        // This test saves no profile id and grants no permission.
        assertNull(boot());
    }
}
