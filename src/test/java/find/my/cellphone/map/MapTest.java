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
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.SupportMapFragment;

import find.my.cellphone.R;
import find.my.cellphone.data.preferences.SavedData;
import app.dialogs.NeedPermissionsDialog;
import find.my.cellphone.presentation.ui.map.MapFragment;
import stubs.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MapTest extends MapTestBase {
    /**
     * User ids returned by register, set by annAndBob or by a test itself, and read by
     * bobAsAnnSees and primary.
     */
    String ann;
    String bob;

    /**
     * Makes Ann and Bob friends and stores a position for Bob at 52.52, 13.40; now() counts
     * seconds, so minus 600 dates the fix ten minutes back.
     */
    void annAndBob() throws Exception {
        ann = register("Ann", "ann@x.org");
        bob = register("Bob", "bob@x.org");
        befriend(ann, bob);
        position(bob, "bob@x.org", 52.52, 13.40, now() - 600);
    }

    /**
     * Fetches Ann's friend list from the server and returns Bob's entry, or null if he is absent;
     * callers that chain get() on a null result throw.
     */
    JsonObject bobAsAnnSees() throws Exception {
        for (JsonElement e : call(S + "getContMapUser?userId=" + ann, null, null).getAsJsonArray()) {
            if (e.getAsJsonObject().get("id").getAsString().equals(bob)) return e.getAsJsonObject();
        }
        return null;
    }

    /**
     * This is the only test run with the night qualifier, and it is the one that checks a map
     * style has been set.
     */
    @Test
    @Config(qualifiers = "night")
    public void openMapShowsFriendsOnListAndMapThenOwnPosition() throws Exception {
        annAndBob();
        deviceAt(48.85, 2.35);
        launchAs("ann@x.org");

        // With no friends the list still has one row (see pushForNoSingleUserReloadsTheFriends),
        // so two rows means Bob has arrived.
        settle(() -> rows(R.id.fragment_map_friends_recycler_view) == 2 && markerTitles().contains("Bob"));
        assertEquals(2, rows(R.id.fragment_map_friends_recycler_view));
        assertTrue(markerTitles().contains("Bob"));
        assertNotNull(googleMap().getMapStyle());
        // wc.d1 is the dialog whose welcome button welcomeDialogLeadsToContactsAndIsShownOnce
        // taps; showing it sets the saved flag checked on the next line.
        assertNotNull(dialog("wc.d1"));
        assertTrue(SavedData.isWelcomeDialogWasShown());

        // The map only asks for the location service to start, so the test acts as the system and
        // runs it, which produces the own-position marker.
        runStartedLocationService();
        MapFragment map = (MapFragment) current();
        settle(() -> map.mLocationMarker != null);
        // The own marker takes the deviceAt latitude of 48.85, and the camera zooms to 17.
        assertEquals(48.85, map.mLocationMarker.getPosition().latitude, 1e-6);
        assertEquals(17f, googleMap().getCameraPosition().zoom, 0.01f);

        // Row 1 is Bob. The route card starts an activity whose data ends in daddr=52.52,13.4,
        // which is Bob's stored position with 13.40 printed as the double 13.4.
        clickRow(R.id.fragment_map_friends_recycler_view, 1);
        click(R.id.bottom_sheet_user_build_route_card_view);
        assertTrue(org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity().getDataString().endsWith("daddr=52.52,13.4"));
    }

    @Test
    public void friendSheetGatesUpdateAndSendsTheSwitches() throws Exception {
        annAndBob();
        launchAs("ann@x.org");
        settle(() -> rows(R.id.fragment_map_friends_recycler_view) == 2);
        clickRow(R.id.fragment_map_friends_recycler_view, 1);
        assertEquals(android.view.View.GONE, activity.findViewById(R.id.bottom_sheet_user_location_access_card_view).getVisibility());
        // Drains Bob's queue so the isEmpty check below sees only pushes caused by the update tap.
        StandInServer.pendingPushes("device-bob@x.org");

        // The update tap opens wc.g0 and queues no push for Bob's device.
        click(R.id.bottom_sheet_user_update_image_view);
        assertNotNull(dialog("wc.g0"));
        assertTrue(StandInServer.pendingPushes("device-bob@x.org").isEmpty());

        // Both toggles have to reach the server, where they are read back through Ann's view of
        // Bob: tracking off and battery notifications on.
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
        // Ann's own position lets her phone's marker appear under devices.
        position(ann, "ann@x.org", 48.85, 2.35, now());
        launchAs("ann@x.org");
        settle(() -> rows(R.id.fragment_map_friends_recycler_view) == 2);

        click(R.id.view_map_category_selector_devices_layout);
        // Switching category replaces the markers, not only the list, so Bob's marker has to go.
        settle(() -> rows(R.id.fragment_map_devices_recycler_view) == 2 && markerTitles().contains("Ann's phone"));
        assertEquals(2, rows(R.id.fragment_map_devices_recycler_view));
        assertFalse(markerTitles().contains("Bob"));

        click(R.id.view_map_category_selector_places_layout);
        // No place has been created, yet the places list shows one row.
        settle(() -> rows(R.id.fragment_map_places_recycler_view) == 1);
        assertEquals(1, rows(R.id.fragment_map_places_recycler_view));
    }

    @Test
    public void locationPushRefreshesTheFriend() throws Exception {
        annAndBob();
        launchAs("ann@x.org");
        settle(() -> rows(R.id.fragment_map_friends_recycler_view) == 2);
        // Bob's new position is stored before the push, so the reload the push triggers finds
        // 52.0.
        position(bob, "bob@x.org", 52.0, 13.0, now());

        push(bob, "Bob"); // no sheet was opened yet; this push opens Bob's
        settle(() -> alert().contains("Bob"));
        assertTrue(alert().contains("Bob"));
        settle(() -> googleMap().getCameraPosition().target.latitude == 52.0);
        assertEquals(52.0, googleMap().getCameraPosition().target.latitude, 1e-6);

        // A second push, with Bob's sheet already open, must still move the camera, this time to
        // 53.0.
        position(bob, "bob@x.org", 53.0, 13.0, now());
        push(bob, "Bob");
        settle(() -> googleMap().getCameraPosition().target.latitude == 53.0);
        assertEquals(53.0, googleMap().getCameraPosition().target.latitude, 1e-6);
    }

    @Test
    public void pushForNoSingleUserReloadsTheFriends() throws Exception {
        ann = register("Ann", "ann@x.org");
        launchAs("ann@x.org");
        settle(() -> rows(R.id.fragment_map_friends_recycler_view) == 1);
        // Bob becomes a friend after the list has loaded, so only a reload can bring in the second
        // row.
        bob = register("Bob", "bob@x.org");
        befriend(ann, bob);

        // The id -1 means no single user (DEVICE_LOCATION_UPDATED maps to it in
        // FirebaseServiceTest), and it makes the map reload the whole friend list.
        push("-1", "Friends");
        settle(() -> rows(R.id.fragment_map_friends_recycler_view) == 2);
        assertEquals(2, rows(R.id.fragment_map_friends_recycler_view));
    }

    @Test
    public void failedReloadClearsListAndMarkers() throws Exception {
        annAndBob();
        launchAs("ann@x.org");
        settle(() -> markerTitles().contains("Bob"));
        // An unknown profile id makes the next reload fail; the list falls back to its single row
        // and every marker is removed.
        SavedData.setProfileId("nobody");

        click(R.id.fragment_map_update_items_card_view);
        settle(() -> rows(R.id.fragment_map_friends_recycler_view) == 1 && markerTitles().isEmpty());
        assertEquals(1, rows(R.id.fragment_map_friends_recycler_view));
        assertTrue(markerTitles().isEmpty());
    }

    @Test
    public void gpsOffShowsTheGpsDialog() throws Exception {
        ann = register("Ann", "ann@x.org");
        // Turns the GPS provider off before launch, so start-up shows wc.j0 and not wc.g0.
        android.location.LocationManager lm = (android.location.LocationManager)
                org.robolectric.RuntimeEnvironment.getApplication().getSystemService(android.content.Context.LOCATION_SERVICE);
        org.robolectric.Shadows.shadowOf(lm).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, false);
        launchAs("ann@x.org");
        assertNotNull(dialog("wc.j0"));
        assertNull(dialog("wc.g0"));
    }

    @Test
    public void deviceSheetUpdatesMakesPrimaryAndOffersMoreDevices() throws Exception {
        ann = register("Ann", "ann@x.org");
        launchAs("ann@x.org");
        click(R.id.view_map_category_selector_devices_layout);
        settle(() -> rows(R.id.fragment_map_devices_recycler_view) == 2);
        // Without a stored position, the devices list has rows but the map has no marker.
        assertTrue(markerTitles().isEmpty());
        clickRow(R.id.fragment_map_devices_recycler_view, 1);
        android.view.View sheet = activity.findViewById(R.id.fragment_map_device_bottom_sheet);
        assertNotNull(findText(sheet, "No location yet"));

        android.view.View update = activity.findViewById(R.id.bottom_sheet_device_update_image_view);
        // Clicked directly rather than through click(), so no pause runs before the animation
        // check.
        update.performClick();
        assertNotNull(update.getAnimation());
        java.util.List<java.util.Map<String, String>> pushes = new java.util.ArrayList<>();
        // addAll drains the queue on each poll and pushes keeps what arrived; the || keeps settle
        // waiting until at least one push is there.
        settle(() -> pushes.addAll(StandInServer.pendingPushes("device-ann@x.org")) || !pushes.isEmpty());
        assertEquals("LOCATION_REQUEST", pushes.get(0).get("type"));
        // The device answers with its position; the stand-in then tells this phone, and the map shows it.
        deviceAt(52.52, 13.40);
        // The same device both answers the request and receives the result, so its queue is
        // drained and delivered twice.
        deliver(pushes);
        pushes.clear();
        settle(() -> pushes.addAll(StandInServer.pendingPushes("device-ann@x.org")) || !pushes.isEmpty());
        deliver(pushes);
        settle(() -> markerTitles().contains("Ann's phone"));
        // The marker is found by its index in markerTitles, because the titles are collected in
        // the order of getMarkers.
        assertEquals(52.52, googleMap().getMarkers().get(markerTitles().indexOf("Ann's phone")).getPosition().latitude, 1e-6);
        assertNull(findText(sheet, "No location yet"));

        click(R.id.bottom_sheet_device_is_primary_switch);
        // primary reads the flag of the first device the server lists for Ann.
        settle(() -> primary("ann"));
        assertTrue(primary("ann"));

        RecyclerView devices = activity.findViewById(R.id.fragment_map_devices_recycler_view);
        // Row 0 of the devices list is the Add a device entry, and tapping it opens wc.w0.
        assertNotNull(findText(devices.findViewHolderForAdapterPosition(0).itemView, "Add a device"));
        clickRow(R.id.fragment_map_devices_recycler_view, 0);
        assertNotNull(dialog("wc.w0"));
    }

    /**
     * Any failure, including an empty device list, returns false so settle keeps polling.
     */
    boolean primary(String name) {
        try {
            return call("devices/get?userId=" + ann, null, null).getAsJsonObject().getAsJsonArray("devices")
                    .get(0).getAsJsonObject().get("primary").getAsBoolean();
        } catch (Exception e) {
            return false;
        }
    }

    @Test
    public void startupAlertIsShownOnce() throws Exception {
        annAndBob();
        // Turns on battery notifications between Ann and Bob, then stores a coordinate update from
        // Bob's device, so the launch has an alert to show.
        call("users/set-battery-notifications-between-users?userId=" + ann + "&token=" + bob + "&flag=true", null, null);
        call(S + "setcoord?userId=" + bob + "&deviceId=52.52&latitude=13.4&type=10", null, "device-bob@x.org");
        launchAs("ann@x.org");
        // Waits for the view as well, because the title is read from it.
        settle(() -> dialog("wc.f") != null && dialog("wc.f").getView() != null);
        assertEquals("Low battery", ((android.widget.TextView) dialog("wc.f").getView()
                .findViewById(R.id.dialog_alert_title_text_view)).getText().toString());
        // Confirming dismisses wc.f, and the check below shows it does not come back.
        dialog("wc.f").getView().findViewById(R.id.dialog_alert_confirm_button).performClick();
        settle(() -> dialog("wc.f") == null);
        assertNull(dialog("wc.f"));
    }

    @Test
    public void placeSheetShowsNameAndFollowers() throws Exception {
        annAndBob();
        // Creates a place named Home for Ann and keeps the id the server returns.
        String place = call(S + "newPlace", "{\"userId\":\"" + ann + "\",\"name\":\"Home\",\"address\":\"Main St 1\","
                + "\"latitude\":48.85,\"longitude\":2.35,\"shape\":200}", null).getAsJsonObject().get("id").getAsString();
        // Links Bob to the place so the sheet lists him.
        call(S + "followPlace?code=" + ann + "&placeId=" + bob + "&deviceToken=" + place, null, null);
        launchAs("ann@x.org");
        click(R.id.view_map_category_selector_places_layout);
        // One place gives two rows, in line with the empty places list showing one.
        settle(() -> rows(R.id.fragment_map_places_recycler_view) == 2 && markerTitles().contains("Home"));
        clickRow(R.id.fragment_map_places_recycler_view, 1);

        android.view.View sheet = activity.findViewById(R.id.fragment_map_place_bottom_sheet);
        assertNotNull(findText(sheet, "Home"));
        assertNotNull(findText(sheet, "Bob"));
    }

    @Test
    public void bottomNavigationLeavesTheMap() throws Exception {
        ann = register("Ann", "ann@x.org");
        launchAs("ann@x.org");
        android.view.View bar = activity.findViewById(R.id.main_bottom_nav);
        // The bottom bar is laid out, and the navigation host ends at or above its top edge.
        assertTrue(bar.getHeight() > 0);
        assertTrue(activity.findViewById(R.id.nav_host_fragment).getBottom() <= bar.getTop());
        click(R.id.nav_bottom_contacts_id);
        settle(() -> at(R.id.fragment_contacts));
        assertTrue(at(R.id.fragment_contacts));

        // Back from contacts returns to the map, and back from the map finishes the activity.
        activity.onBackPressed();
        settle(() -> at(R.id.fragment_map));
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void permissionChainAsksForLocationThenForBackgroundLocation() throws Exception {
        ann = register("Ann", "ann@x.org");
        launchAs("ann@x.org");
        NeedPermissionsDialog asked = (NeedPermissionsDialog) dialog("wc.y0");
        // The first request at launch is for foreground location.
        assertEquals(NeedPermissionsDialog.PermissionType.LOCATION, asked.permissionType);

        // Location is granted before accept is tapped, so the dialog moves on to background
        // location.
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);
        asked.getView().findViewById(R.id.dialog_need_permissions_accept_button).performClick();
        settle(() -> dialog("wc.y0") != null && ((NeedPermissionsDialog) dialog("wc.y0")).permissionType
                == NeedPermissionsDialog.PermissionType.BACKGROUND_LOCATION);
        assertEquals(NeedPermissionsDialog.PermissionType.BACKGROUND_LOCATION, ((NeedPermissionsDialog) dialog("wc.y0")).permissionType);
    }

    @Test
    public void laterStartWithoutBackgroundLocationAsksForIt() throws Exception {
        ann = register("Ann", "ann@x.org");
        // Fine and coarse location are granted but background is not, so the first dialog at
        // launch asks for background location.
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);
        launchAs("ann@x.org");
        assertEquals(NeedPermissionsDialog.PermissionType.BACKGROUND_LOCATION, ((NeedPermissionsDialog) dialog("wc.y0")).permissionType);
    }

    @Test
    public void refreshTappedWhileTheMapLoadsWaitsForTheMap() throws Exception {
        annAndBob();
        launchAs("ann@x.org");
        MapFragment first = (MapFragment) current();
        nav(activity).navigate(R.id.fragment_map); // a new map screen, as the place screen opens one
        // Runs the main looper one task at a time, for up to 10 s, until the new map screen is
        // current and its map exists.
        long end = System.currentTimeMillis() + 10_000;
        while ((current() == first || googleMap() == null) && System.currentTimeMillis() < end) {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).runOneTask();
            Thread.sleep(5);
        }
        // The map is slow to load: its ready call, posted now, is held back.
        SupportMapFragment map = (SupportMapFragment) current().getChildFragmentManager().findFragmentById(R.id.fragment_map_container);
        // Clearing the map fragment's handler drops the queued ready callback, so the screen has
        // no map when refresh is tapped.
        java.lang.reflect.Field handler = SupportMapFragment.class.getDeclaredField("mainHandler");
        handler.setAccessible(true);
        ((android.os.Handler) handler.get(map)).removeCallbacksAndMessages(null);

        java.util.List<Throwable> crashes = new java.util.ArrayList<>();
        io.reactivex.plugins.RxJavaPlugins.setErrorHandler(crashes::add); // on a phone these end the app
        try {
            click(R.id.fragment_map_update_items_card_view);
            // Delivers the ready callback by hand after the tap; the pending reload must then use
            // this map.
            map.getMapAsync((MapFragment) current());
            settle(() -> rows(R.id.fragment_map_friends_recycler_view) == 2 && markerTitles().contains("Bob"));
        } finally {
            // Restores the default global handler even when the settle fails, so later tests are
            // not affected.
            io.reactivex.plugins.RxJavaPlugins.setErrorHandler(null);
        }
        assertTrue(crashes.isEmpty());
        assertTrue(markerTitles().contains("Bob"));
    }

    @Test
    public void welcomeDialogLeadsToContactsAndIsShownOnce() throws Exception {
        ann = register("Ann", "ann@x.org");
        launchAs("ann@x.org");
        // The welcome dialog's contacts button navigates to the contacts screen.
        dialog("wc.d1").getView().findViewById(R.id.dialog_welcome_select_friend_from_contacts_button).performClick();
        settle(() -> at(R.id.fragment_contacts));
        assertTrue(at(R.id.fragment_contacts));

        // Tears the activity down and launches again; the saved shown flag keeps wc.d1 from
        // appearing.
        closeApp();
        launchAs("ann@x.org");
        assertNull(dialog("wc.d1"));
    }
}
