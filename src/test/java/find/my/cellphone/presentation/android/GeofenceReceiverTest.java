/*
 * Tests GeofenceReceiver in two ways. The first test creates a place for a freshly signed-in user,
 * adds the user to it, grants fine location and clears the LocationServices state. It then
 * launches MainActivity and waits until a geofence is registered whose request id is the place id.
 * Moving the location inside that fence must produce a broadcast carrying the entry transition.
 * The second test feeds the receiver an error intent directly and checks the name it logs.
 */
package find.my.cellphone.presentation.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;

import androidx.lifecycle.MutableLiveData;

import com.google.android.gms.location.LocationServices;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import app.callbacks2.Result;
import app.media.SignalAdapter;
import find.my.cellphone.AppHarness;
import find.my.cellphone.TestSession;
import find.my.cellphone.data.api.Api;
import find.my.cellphone.data.api.CallHandler;
import find.my.cellphone.data.api.requests.CreatePlaceRequest;
import find.my.cellphone.data.api.responses.BaseResponse;
import find.my.cellphone.data.preferences.SavedData;
import find.my.cellphone.presentation.android.receivers.GeofenceReceiver;
import find.my.cellphone.presentation.ui.main.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class GeofenceReceiverTest {
    /**
     * Receiver logs are read back under this tag, the receiver's fully qualified class name.
     */
    private static final String TAG = GeofenceReceiver.class.getName();

    @Test
    public void launchMakesFollowedPlacesGeofencesAndEntryReachesReceiver() {
        AppHarness.pointAtStandIn();
        String[] me = Sessions.signIn("Ann", "ann@example.com");
        MutableLiveData<Result> created = new MutableLiveData<>();
        // The place is created with the profile id from signIn and the saved sign, centred on
        // 52.52, 13.405 with radius 150. The success listener wraps the new id in a Result so that
        // await can return it.
        new CallHandler<>().addOnSuccessListener(r -> created.setValue(Result.success(((BaseResponse) r).getId())))
                .callApi(((Api) SignalAdapter.getPlaceRepository().api).createPlace(new CreatePlaceRequest(
                        me[0], SavedData.getSign(), "Home", "Main St 1", 52.52, 13.405, 150)));
        String placeId = (String) TestSession.await(created).data;
        TestSession.await(SignalAdapter.getPlaceRepository().addUserToPlace(me[0], placeId));
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Reset drops geofences and locations left by earlier tests, so index 0 below can only be
        // the fence this launch registers.
        LocationServices.reset();

        ActivityController<MainActivity> launched = Robolectric.buildActivity(MainActivity.class).setup();
        TestSession.idleUntil(() -> !LocationServices.getRegisteredGeofences().isEmpty());
        assertEquals(placeId, LocationServices.getRegisteredGeofences().get(0).getRequestId());

        // This point lies about 11 m north and 7 m east of the place centre, well inside the 150
        // radius.
        LocationServices.setLocation(Sessions.location(52.5201, 13.4051));
        // Transition extra 1 is the geofence enter transition; idling goes on until such a
        // broadcast has been sent.
        TestSession.idleUntil(() -> shadowOf(app).getBroadcastIntents().stream()
                .anyMatch(i -> i.getIntExtra("com.google.android.location.intent.extra.transition", 0) == 1));
        // An entry (like an exit) is not logged; only errors and other transitions are.
        assertTrue(ShadowLog.getLogsForTag(TAG).isEmpty());
        // The map observes static LiveData: the activity goes, so later tests see only their own.
        launched.pause().stop().destroy();
    }

    @Test
    public void errorEventIsLoggedByName() {
        // The receiver is built bare and gets only the error code extra 1000, which it must log as
        // the matching status name.
        new GeofenceReceiver().onReceive(RuntimeEnvironment.getApplication(),
                new Intent().putExtra("gms_error_code", 1000));
        assertEquals("GEOFENCE_NOT_AVAILABLE", ShadowLog.getLogsForTag(TAG).get(0).msg);
    }
}
