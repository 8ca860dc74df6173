/*
 * Robolectric tests for the user's list of places and for the add/edit place form. Places are
 * seeded on the server through `newPlace` or read back through `getMyPlaces`, and rows are found
 * by their text with `row`. Deletion runs through a swipe, a confirmation dialog and then a server
 * call, and it is tested both when cancelled and when the server refuses. Other tests cover
 * validation and radius in the form, editing, the icon adapter's handling of icons that load out
 * of order, and uploading a custom icon.
 */
package find.my.cellphone.profile;

import static find.my.cellphone.AppHarness.alert;
import static find.my.cellphone.AppHarness.at;
import static find.my.cellphone.AppHarness.click;
import static find.my.cellphone.AppHarness.idle;
import static find.my.cellphone.AppHarness.type;
import static find.my.cellphone.AppHarness.waitFor;
import static find.my.cellphone.AppHarness.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import find.my.cellphone.R;
import find.my.cellphone.data.preferences.SavedData;
import find.my.cellphone.presentation.ui.add_edit_place.PlaceIconAdapter;

@RunWith(RobolectricTestRunner.class)
public class PlacesTest extends ProfileTestBase {

    /**
     * Icon address stored as a place's `address`; the seeded places use it, and a place saved
     * without choosing an icon is expected to end up with it.
     */
    static final String HOME_ICON = "https://app.example/fotoevent/_default_icons/Home@3x.png";

    /**
     * Reads the user's places from the server; any failure is rethrown as an `AssertionError` so
     * the method can run inside assertions and wait conditions.
     */
    JsonArray serverPlaces() {
        try {
            return call(S + "getMyPlaces?userId=" + userId + "&token=x", null, null).getAsJsonArray();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    RecyclerView list() {
        return activity.findViewById(R.id.fragment_profile_places_recycler_view);
    }

    void openPlaces() {
        open(R.id.action_fragment_profile_to_fragment_profile_places, R.id.fragment_profile_places);
    }

    /** Swipes the row, as ItemTouchHelper does when a finger throws it aside. */
    void swipe(View row) throws Exception {
        // Delegates to the shared `swipeLeft`, which acts on the places recycler view.
        swipeLeft(list(), row);
    }

    @Test
    public void swipedPlaceIsRemovedAfterConfirmation() throws Exception {
        signIn();
        // The seeded place stores the icon address in its `address` field and a radius of 800 in
        // `shape`.
        call(S + "newPlace", "{\"userId\":\"" + userId + "\",\"name\":\"Home\",\"address\":\"" + HOME_ICON
                + "\",\"latitude\":55.75,\"longitude\":37.61,\"shape\":800}", null);
        openPlaces();
        waitUntil("the place", () -> row(list(), "Home") != null);
        // With one place, the adapter reports two items, so the list holds one item besides the
        // place rows.
        assertEquals(2, list().getAdapter().getItemCount());

        // Back on the dialog puts the swiped row back: the list is redrawn.
        swipe(row(list(), "Home"));
        // Called only to wait for the delete dialog to be shown; its button is not pressed on this
        // pass.
        dialogView(R.id.dialog_delete_place_delete_button);
        // A one-element array, so the anonymous observer below can set the flag from inside the
        // callback.
        boolean[] redrawn = {false};
        // The observer is registered after the swipe, so only a redraw that comes after the cancel
        // sets the flag.
        list().getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                redrawn[0] = true;
            }
        });
        ((androidx.fragment.app.DialogFragment) dialog()).getDialog().cancel();
        // Both conditions are needed: the dialog must be gone and the adapter must have signalled
        // a full change, which puts the swiped row back on screen.
        waitUntil("the row back", () -> redrawn[0] && dialog() == null);

        swipe(row(list(), "Home"));
        dialogView(R.id.dialog_delete_place_delete_button).performClick();
        waitUntil("the row gone", () -> row(list(), "Home") == null);
        // Confirming removes the row and also deletes the place on the server.
        assertEquals(0, serverPlaces().size());
    }

    @Test
    public void refusedRemovalKeepsTheRowAndSaysWhy() throws Exception {
        signIn();
        // The created place's `id` is kept so it can be deleted on the server behind the app's
        // back.
        String place = call(S + "newPlace", "{\"userId\":\"" + userId + "\",\"name\":\"Home\",\"address\":\"" + HOME_ICON
                + "\",\"latitude\":55.75,\"longitude\":37.61,\"shape\":800}", null).getAsJsonObject().get("id").getAsString();
        openPlaces();
        waitUntil("the place", () -> row(list(), "Home") != null);
        call(S + "delEvent?placeId=" + place, null, null); // deleted meanwhile on another phone

        swipe(row(list(), "Home"));
        dialogView(R.id.dialog_delete_place_delete_button).performClick();
        // The app's delete then fails, and the test waits for the alert before reading its text.
        waitUntil("the refusal", () -> alert(activity) != null);
        assertEquals("Place not found", alert(activity));
        // A refused delete is expected to leave the row in the list.
        assertNotNull(row(list(), "Home"));
    }

    @Test
    public void placeMadeFromEmptyStateThenEdited() throws Exception {
        signIn();
        openPlaces();
        View empty = activity.findViewById(R.id.fragment_profile_places_empty_place_list_layout);
        // With no places, the list shows its empty state layout and its add button.
        waitUntil("the empty state", () -> empty.getVisibility() == View.VISIBLE);
        click(activity, R.id.fragment_profile_places_empty_list_add_a_place_button);
        waitFor(activity, R.id.fragment_add_edit_place);
        TextView radius = activity.findViewById(R.id.fragment_add_edit_place_radius_current_text_view);
        waitUntil("the form", () -> radius.getText().toString().contains("800"));

        click(activity, R.id.fragment_add_edit_place_confirm_button);
        // Confirming with a blank name shows the name error at once, without reaching the server.
        assertEquals(activity.getString(R.string.fragment_add_edit_place_name_error), alert(activity));
        type(activity, R.id.fragment_add_edit_place_name_edit_text, "Home");
        ((SeekBar) activity.findViewById(R.id.fragment_add_edit_place_radius_seek_bar)).setProgress(1600);
        assertTrue(radius.getText().toString().contains("2000"));
        click(activity, R.id.fragment_add_edit_place_confirm_button);
        waitFor(activity, R.id.fragment_profile_places);
        JsonObject place = serverPlaces().get(0).getAsJsonObject();
        assertEquals(2000, place.get("shape").getAsInt());
        // No icon was chosen, so the saved address is expected to be the default icon address.
        assertEquals(HOME_ICON, place.get("address").getAsString());

        waitUntil("the new row", () -> row(list(), "Home") != null);
        row(list(), "Home").performClick();
        waitFor(activity, R.id.fragment_add_edit_place);
        TextView title = activity.findViewById(R.id.fragment_add_edit_place_title_text_view);
        // Tapping a row opens the same form for editing, and it counts as loaded once its title
        // shows the place name.
        waitUntil("the place in the form", () -> "Home".contentEquals(title.getText()));
        type(activity, R.id.fragment_add_edit_place_name_edit_text, "Gym");
        click(activity, R.id.fragment_add_edit_place_confirm_button);
        waitFor(activity, R.id.fragment_profile_places);
        waitUntil("the renamed row", () -> row(list(), "Gym") != null);
        assertNotNull(row(list(), "Gym"));
        // Renaming the place keeps the radius that was saved before.
        assertEquals(2000, serverPlaces().get(0).getAsJsonObject().get("shape").getAsInt());
    }

    /** Opens the new place form from the empty list; answers its icon list once it shows. */
    RecyclerView openIcons() {
        openPlaces();
        click(activity, R.id.fragment_profile_places_empty_list_add_a_place_button);
        waitFor(activity, R.id.fragment_add_edit_place);
        RecyclerView icons = activity.findViewById(R.id.fragment_add_edit_place_icons_recycler_view);
        // More than one child means the icon list has rows besides its first one.
        waitUntil("the icons", () -> icons.getChildCount() > 1);
        return icons;
    }

    /** Lays the list out now, as the next frame would: its rows are bound and their loads start. */
    static void layOut(RecyclerView list) {
        // Measures and lays out with the list's current size fixed as EXACTLY, so rows bind now
        // rather than on a later frame.
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
    }

    @Test
    public void iconAddedWhileAnotherLoadsKeepsItsOwnImage() throws Exception {
        signIn();
        RecyclerView icons = openIcons();
        PlaceIconAdapter adapter = (PlaceIconAdapter) icons.getAdapter();

        // A readable bitmap icon is added and bound, which starts its load.
        adapter.addIcon(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        layOut(icons);
        // Adding the unreadable icon and laying out again rebinds the rows while the first load
        // may still be pending.
        adapter.addIcon(null); // a second photo that could not be read, added before the first has loaded
        layOut(icons);
        // The row at adapter position 2 is expected to end with its image hidden, so the bitmap's
        // late load must not land in the row that now shows the null icon.
        waitUntil("the first photo shown", () -> ((PlaceIconAdapter.IconViewHolder) icons.findViewHolderForAdapterPosition(2)).iconImage.getVisibility() == View.GONE);
        idle();
        // The selected icon is expected to be the one last added, whose bitmap is null.
        assertNull(adapter.getSelectedIcon().bitmap);
    }

    @Test
    public void customIconIsUploadedAndBecomesThePlaceIcon() throws Exception {
        signIn();
        RecyclerView icons = openIcons();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // The first row of the icon list opens the photo source dialog.
        icons.getChildAt(0).performClick();
        dialogView(R.id.dialog_choose_photo_gallery_button).performClick();
        idle();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        Uri photo = Uri.parse("content://media/photo/2");
        // Real PNG bytes are served under the picked URI, so the chosen image can be decoded into
        // a bitmap.
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(activity.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(photo));
        idle();

        type(activity, R.id.fragment_add_edit_place_name_edit_text, "Dacha");
        String me = SavedData.getProfileId();
        // Restoring the saved id before the second confirm lets the retry succeed, which shows the
        // form keeps the picked icon after the refusal.
        SavedData.setProfileId("nobody"); // the icon is uploaded, then the server refuses the place
        click(activity, R.id.fragment_add_edit_place_confirm_button);
        waitUntil("the refusal", () -> alert(activity) != null);
        // After the refusal the form stays open rather than going back to the list.
        assertTrue(at(activity, R.id.fragment_add_edit_place));
        SavedData.setProfileId(me);
        click(activity, R.id.fragment_add_edit_place_confirm_button);
        waitFor(activity, R.id.fragment_profile_places);
        // The place is expected to store the uploaded file's address, ending in `/files/2.jpg`,
        // instead of the default icon address.
        assertTrue(serverPlaces().get(0).getAsJsonObject().get("address").getAsString().endsWith("/files/2.jpg"));
    }
}
