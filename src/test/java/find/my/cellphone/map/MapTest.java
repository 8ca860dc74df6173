package find.my.cellphone.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import androidx.appcompat.widget.SwitchCompat;

import find.my.cellphone.R;
import find.my.cellphone.data.preferences.SavedData;
import find.my.cellphone.presentation.android.firebase.FirebaseService;
import find.my.cellphone.presentation.ui.map.MapFragment;

@RunWith(RobolectricTestRunner.class)
public class MapTest extends MapTestBase {
    String ann;
    String bob;

    void annAndBob() throws Exception {
        ann = register("Ann", "ann@x.org");
        bob = register("Bob", "bob@x.org");
        befriend(ann, bob);
        position(bob, "bob@x.org", 52.52, 13.40, now() - 600);
    }

    JsonObject bobAsAnnSees() throws Exception {
        for (JsonElement e : call(S + "getContMapUser?userId=" + ann, null, null).getAsJsonArray()) {
            if (e.getAsJsonObject().get("id").getAsString().equals(bob)) return e.getAsJsonObject();
        }
        return null;
    }

    @Test
    @Config(qualifiers = "night")
    public void openMapShowsFriendsOnListAndMapThenOwnPosition() throws Exception {
        annAndBob();
        deviceAt(48.85, 2.35);
        launchAs("ann@x.org");

        settle(() -> rows(R.id.fragment_map_friends_recycler_view) == 2 && markerTitles().contains("Bob"));
        assertEquals(2, rows(R.id.fragment_map_friends_recycler_view));
        assertTrue(markerTitles().contains("Bob"));
        assertNotNull(googleMap().getMapStyle());
        assertNotNull(dialog("wc.d1"));
        assertTrue(SavedData.isWelcomeDialogWasShown());

        runStartedLocationService();
        MapFragment map = (MapFragment) current();
        settle(() -> map.mLocationMarker != null);
        assertEquals(48.85, map.mLocationMarker.getPosition().latitude, 1e-6);
        assertEquals(17f, googleMap().getCameraPosition().zoom, 0.01f);
    }

    @Test
    public void friendSheetGatesUpdateAndSendsTheSwitches() throws Exception {
        annAndBob();
        launchAs("ann@x.org");
        settle(() -> rows(R.id.fragment_map_friends_recycler_view) == 2);
        clickRow(R.id.fragment_map_friends_recycler_view, 1);

        click(R.id.bottom_sheet_user_update_image_view);
        assertNotNull(dialog("wc.g0"));

        click(R.id.bottom_sheet_user_tracking_status_switch);
        click(R.id.bottom_sheet_user_low_battery_notifications_switch);
        settle(() -> {
            try {
                JsonObject seen = bobAsAnnSees();
                return seen.get("batteryNotifications").getAsBoolean() && !seen.get("trackingEnabled").getAsBoolean();
            } catch (Exception e) {
                return false;
            }
        });
        assertTrue(bobAsAnnSees().get("batteryNotifications").getAsBoolean());
        assertFalse(bobAsAnnSees().get("trackingEnabled").getAsBoolean());
        assertTrue(((SwitchCompat) activity.findViewById(R.id.bottom_sheet_user_low_battery_notifications_switch)).isChecked());
    }

    @Test
    public void devicesAndPlacesReplaceTheFriends() throws Exception {
        annAndBob();
        position(ann, "ann@x.org", 48.85, 2.35, now());
        launchAs("ann@x.org");
        settle(() -> rows(R.id.fragment_map_friends_recycler_view) == 2);

        click(R.id.view_map_category_selector_devices_layout);
        settle(() -> rows(R.id.fragment_map_devices_recycler_view) == 2 && markerTitles().contains("Ann's phone"));
        assertEquals(2, rows(R.id.fragment_map_devices_recycler_view));
        assertFalse(markerTitles().contains("Bob"));

        click(R.id.view_map_category_selector_places_layout);
        settle(() -> rows(R.id.fragment_map_places_recycler_view) == 1);
        assertEquals(1, rows(R.id.fragment_map_places_recycler_view));
    }

    @Test
    public void locationPushRefreshesTheFriend() throws Exception {
        annAndBob();
        launchAs("ann@x.org");
        settle(() -> rows(R.id.fragment_map_friends_recycler_view) == 2);
        position(bob, "bob@x.org", 52.0, 13.0, now());

        FirebaseService.onLocationUpdated(bob, "Bob");
        settle(() -> alert().contains("Bob"));
        assertTrue(alert().contains("Bob"));
        settle(() -> googleMap().getCameraPosition().target.latitude == 52.0);
        assertEquals(52.0, googleMap().getCameraPosition().target.latitude, 1e-6);
    }

    @Test
    public void pushForNoSingleUserReloadsTheFriends() throws Exception {
        ann = register("Ann", "ann@x.org");
        launchAs("ann@x.org");
        settle(() -> rows(R.id.fragment_map_friends_recycler_view) == 1);
        bob = register("Bob", "bob@x.org");
        befriend(ann, bob);

        FirebaseService.onLocationUpdated("-1", "Friends");
        settle(() -> rows(R.id.fragment_map_friends_recycler_view) == 2);
        assertEquals(2, rows(R.id.fragment_map_friends_recycler_view));
    }

    @Test
    public void failedReloadClearsListAndMarkers() throws Exception {
        annAndBob();
        launchAs("ann@x.org");
        settle(() -> markerTitles().contains("Bob"));
        SavedData.setProfileId("nobody");

        click(R.id.fragment_map_update_items_card_view);
        settle(() -> rows(R.id.fragment_map_friends_recycler_view) == 1 && markerTitles().isEmpty());
        assertEquals(1, rows(R.id.fragment_map_friends_recycler_view));
        assertTrue(markerTitles().isEmpty());
    }

    @Test
    public void gpsOffShowsTheGpsDialog() throws Exception {
        ann = register("Ann", "ann@x.org");
        android.location.LocationManager lm = (android.location.LocationManager)
                org.robolectric.RuntimeEnvironment.getApplication().getSystemService(android.content.Context.LOCATION_SERVICE);
        org.robolectric.Shadows.shadowOf(lm).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, false);
        launchAs("ann@x.org");
        assertNotNull(dialog("wc.j0"));
        assertNull(dialog("wc.g0"));
    }
}
