/*
 * Checks what MainActivity does at launch. The first test waits for the sign-in choice and checks
 * that a device id was saved and no alert shows. It then opens an invite link that resolves to
 * MainActivity, confirms the device id is unchanged and that back finishes the activity. The
 * second test starts the app for a stored session while the ads SDK is still initialising,
 * destroys the screen, then completes initialisation by hand and checks that AdsManager gets its
 * instance.
 */
package find.my.cellphone.presentation.ui.launch;

import static find.my.cellphone.AppHarness.alert;
import static find.my.cellphone.AppHarness.createUser;
import static find.my.cellphone.AppHarness.launch;
import static find.my.cellphone.AppHarness.pointAtStandIn;
import static find.my.cellphone.AppHarness.startApp;
import static find.my.cellphone.AppHarness.storeSession;
import static find.my.cellphone.AppHarness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.ads.internal.client.MobileAdsSettingManager;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import core.AdsManager;

import find.my.cellphone.R;
import find.my.cellphone.data.preferences.SavedData;
import find.my.cellphone.presentation.ui.main.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void startRegistersDeviceOnceAndShowsSignInChoice() {
        MainActivity activity = launch();
        waitFor(activity, R.id.fragment_login_method);
        // The device id saved here is compared after the second launch, because a repeat launch
        // must not register another device.
        String deviceId = SavedData.getDeviceId();
        assertNotNull(deviceId);
        assertNull(alert(activity));
        assertTrue(activity.findViewById(R.id.fragment_login_method_google_card_view).isShown());
        assertTrue(activity.findViewById(R.id.fragment_login_method_apple_card_view).isShown());
        assertTrue(activity.findViewById(R.id.fragment_login_method_standard_button).isShown());

        // invite_url is formatted with a sample code; the BROWSABLE category is needed for a link
        // opened from a browser to match the activity.
        Intent invite = new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.invite_url, "b0b12345")))
                .addCategory(Intent.CATEGORY_BROWSABLE);
        assertEquals(MainActivity.class.getName(),
                activity.getPackageManager().resolveActivity(invite, 0).activityInfo.name);
        MainActivity again = Robolectric.buildActivity(MainActivity.class, invite).setup().get();
        waitFor(again, R.id.fragment_login_method);
        assertEquals(deviceId, SavedData.getDeviceId());
        // At the sign-in choice there is no earlier screen, so back finishes the activity.
        again.onBackPressed();
        assertTrue(again.isFinishing());
    }

    @Test
    public void adsInitDoneAfterTheScreenIsGoneCrashesNothing() throws Exception {
        pointAtStandIn();
        createUser("Ann", "ann@example.com", null, "secret1", "Pixel");
        storeSession("ann@example.com", "secret1");
        // Clearing AdsManager.instance lets the final assertion prove that the late init callback
        // set it.
        AdsManager.instance = null;
        MobileAdsSettingManager ads = MobileAdsSettingManager.getInstance();
        ads.isInitializing = true; // still initialising: the launch waits for it
        startApp().pause().stop().destroy();
        ads.isInitializing = false;
        // The listeners are copied before they are called, so a listener that changes the list
        // cannot break the loop; null is passed as the status. Clearing afterwards keeps later
        // tests from calling them again.
        for (OnInitializationCompleteListener waiting : new ArrayList<>(ads.initListeners)) waiting.onInitializationComplete(null);
        ads.initListeners.clear();
        assertNotNull(AdsManager.instance);
    }
}
