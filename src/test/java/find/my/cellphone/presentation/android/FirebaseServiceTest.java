/*
 * Exercises the app's Firebase messaging service in three cases. A new token is saved and
 * uploaded. A queued location request is answered from the device's position, and the answer
 * reaches the requester as a location update. A device update is published with no single user,
 * while a message posts a notification. Sessions and AppHarness.deliver play the parts of sign-in
 * and of Firebase handing pushes to the service.
 */
package find.my.cellphone.presentation.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.NotificationManager;
import android.content.Context;

import com.google.android.gms.location.LocationServices;
import com.google.firebase.messaging.FirebaseMessaging;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.media.SignalAdapter;
import find.my.cellphone.AppHarness;
import find.my.cellphone.TestSession;
import find.my.cellphone.data.preferences.SavedData;
import find.my.cellphone.presentation.android.firebase.FirebaseService;
import stubs.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class FirebaseServiceTest {

    @Test
    public void newTokenReachesServer() {
        AppHarness.pointAtStandIn();
        String[] me = Sessions.signIn("Ann", "ann@example.com");
        String token = FirebaseMessaging.getInstance().getToken().getResult();

        Robolectric.setupService(FirebaseService.class).onNewToken(token);

        assertEquals(token, SavedData.getFCMToken());
        // me[2] is the device the server files the token under; the upload is not immediate, so
        // the check waits with idleUntil.
        TestSession.idleUntil(() -> token.equals(StandInServer.firebaseToken(me[2])));
    }

    @Test
    public void queuedLocationRequestIsAnsweredAndRequesterSeesUpdate() {
        AppHarness.pointAtStandIn();
        String[] bob = Sessions.signIn("Bob", "bob@example.com");
        // Ann signs in last, so hers is the session that asks for Bob's location.
        String[] ann = Sessions.signIn("Ann", "ann@example.com");
        // Ann asks where Bob is: the stand-in queues a location request for Bob's device.
        TestSession.await(SignalAdapter.getUserRepository().getLocationByEmail("Bob", "bob@example.com"));

        // Switches to Bob and gives his device a permitted location at 48.85, 2.35 before
        // delivering the queued request, so his answer carries a position.
        Sessions.use(bob);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationServices.reset();
        LocationServices.setLocation(Sessions.location(48.85, 2.35));
        AppHarness.deliver(StandInServer.pendingPushes(bob[2]));

        // Bob's answer (his position) makes the stand-in tell Ann's device.
        List<Map<String, String>> annPushes = new ArrayList<>();
        // Drains Ann's queue on each poll; only a LOCATION_UPDATED push ends the wait.
        TestSession.idleUntil(() -> annPushes.addAll(StandInServer.pendingPushes(ann[2]))
                && annPushes.stream().anyMatch(m -> "LOCATION_UPDATED".equals(m.get("type"))));
        // Back in Ann's session, delivering the push must publish Bob's id on the location
        // LiveData.
        Sessions.use(ann);
        AppHarness.deliver(annPushes);
        assertEquals(bob[0], FirebaseService.getLocationUpdates().getValue().id);
    }

    @Test
    public void deviceUpdateMeansNoSingleUserAndOtherMessagesNotify() {
        // Both messages go through one delivery. The device update lands on the LiveData with id
        // -1 and its own title, and the MESSAGE posts exactly one notification whose text holds
        // its title.
        AppHarness.deliver(List.of(Map.of("type", "DEVICE_LOCATION_UPDATED", "id", "d1", "title", "Tablet"),
                Map.of("type", "MESSAGE", "id", "5", "title", "Bob asks where you are")));

        assertEquals("-1", FirebaseService.getLocationUpdates().getValue().id);
        assertEquals("Tablet", FirebaseService.getLocationUpdates().getValue().getTitle());
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(manager).size());
        assertTrue(shadowOf(manager).getAllNotifications().get(0).extras
                .getString("android.text").contains("Bob asks where you are"));
    }
}
