/*
 * Robolectric tests that drive the account settings screen and then read the user back from the
 * server with `call`, so each check rests on stored data rather than on what the screen shows.
 * `openAccountSettings` signs in, navigates there from the profile and waits for the login field
 * to show the registered email, so the screen has its data before any typing starts. The first
 * test saves an empty name, picks a gallery photo and then saves a new name and status. The second
 * changes the password, with a mismatch first, and then removes the account.
 */
package find.my.cellphone.profile;

import static find.my.cellphone.AppHarness.alert;
import static find.my.cellphone.AppHarness.lastAlert;
import static find.my.cellphone.AppHarness.idle;
import static find.my.cellphone.AppHarness.type;
import static find.my.cellphone.AppHarness.waitFor;
import static find.my.cellphone.AppHarness.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayInputStream;

import find.my.cellphone.R;
import find.my.cellphone.data.preferences.SavedData;

@RunWith(RobolectricTestRunner.class)
public class AccountSettingsTest extends ProfileTestBase {

    /**
     * Reads the user record through `getUserNew2`, passing the test user's id as both `userId` and
     * `deviceId`. Any checked failure is rethrown as an `AssertionError`, so the method can be
     * called inside the `waitUntil` condition lambdas as well as in plain assertions.
     */
    JsonObject serverUser() {
        try {
            return call(S + "getUserNew2?userId=" + userId + "&token=x&deviceId=" + userId, null, null).getAsJsonObject();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    void openAccountSettings() throws Exception {
        openAs(R.id.action_fragment_profile_to_fragment_account_settings, R.id.fragment_account_settings);
        TextView login = activity.findViewById(R.id.fragment_profile_account_settings_login_text_view);
        // The login text shows the email only once the user has loaded, so this wait keeps the
        // later typing from being overwritten by late-arriving data.
        waitUntil("the user", () -> "ann@x.org".contentEquals(login.getText()));
    }

    @Test
    public void newNameIsSavedEmptyNameIgnoredAndGalleryPhotoUploaded() throws Exception {
        openAccountSettings();
        // With the name cleared, saving is expected to raise no alert and to leave the stored name
        // as the one given at registration, so an empty name is dropped rather than saved.
        type(activity, R.id.fragment_profile_account_settings_name_edit_text, "");
        activity.findViewById(R.id.fragment_profile_account_settings_save_button).performClick();
        assertNull(alert(activity));
        assertEquals("Ann", serverUser().get("name").getAsString());

        // Storage read permission is granted before the tap, so the gallery button is expected to
        // go on to the picker, which the next lines check through the started `ACTION_GET_CONTENT`
        // intent.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        activity.findViewById(R.id.fragment_profile_account_settings_photo_image_view).performClick();
        dialogView(R.id.dialog_choose_photo_gallery_button).performClick();
        idle();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        Uri photo = Uri.parse("content://media/photo/1");
        // The content resolver shadow needs a stream registered under the picked URI, or the app
        // could not open the photo; three bytes are enough here because only the upload is
        // checked.
        shadowOf(activity.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(new byte[] {1, 2, 3}));
        // Hands the app the picker's result as if the user had chosen this photo.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(photo));
        String uploaded = activity.getString(R.string.fragment_profile_account_settings_upload_photo_success);
        waitUntil("the upload alert", () -> uploaded.equals(alert(activity)));
        // The server's `picUrl` stays JSON null until the upload lands, so it is polled rather
        // than read once.
        waitUntil("the photo on the profile", () -> !serverUser().get("picUrl").isJsonNull());
        assertTrue(serverUser().get("picUrl").getAsString().endsWith("/files/1.jpg"));

        type(activity, R.id.fragment_profile_account_settings_name_edit_text, "Anna");
        type(activity, R.id.fragment_profile_account_settings_status_edit_text, "at home");
        activity.findViewById(R.id.fragment_profile_account_settings_save_button).performClick();
        // A successful save with a non-empty name leaves the settings screen and returns to the
        // profile.
        waitFor(activity, R.id.fragment_profile);
        assertEquals("Anna", serverUser().get("name").getAsString());
        // The status typed into the form is stored under the user's `description` field.
        assertEquals("at home", serverUser().get("description").getAsString());
    }

    @Test
    public void passwordChangeLetsTheNewPasswordInAndRemovedAccountLeaves() throws Exception {
        openAccountSettings();
        activity.findViewById(R.id.fragment_profile_account_settings_change_password_button).performClick();
        ((TextView) dialogView(R.id.dialog_change_password_new_password_edit_text)).setText("better2");
        ((TextView) dialogView(R.id.dialog_change_password_new_password_repeat_edit_text)).setText("better3");
        dialogView(R.id.dialog_change_password_confirm_button).performClick();
        // A repeat that differs from the new password is checked at once, with no wait, and the
        // alert shows the passwords-not-equal message.
        assertEquals(activity.getString(R.string.dialog_change_password_passwords_not_equals), alert(activity));
        ((TextView) dialogView(R.id.dialog_change_password_new_password_repeat_edit_text)).setText("better2");
        dialogView(R.id.dialog_change_password_confirm_button).performClick();
        waitUntil("the change", () -> activity.getString(R.string.fragment_profile_account_settings_password_changed).equals(lastAlert(activity)));
        // Both logins go to the server directly, proving that the new password works and the old
        // one no longer does.
        assertTrue(logsIn("ann@x.org", "better2"));
        assertFalse(logsIn("ann@x.org", "secret1"));

        activity.findViewById(R.id.fragment_profile_account_settings_remove_account_button).performClick();
        dialogView(R.id.dialog_remove_account_remove_button).performClick();
        // Removing the account ends on the login method screen, and the next assertion shows the
        // server no longer accepts the account's credentials.
        waitFor(activity, R.id.fragment_login_method);
        assertFalse(logsIn("ann@x.org", "better2"));
    }
}
