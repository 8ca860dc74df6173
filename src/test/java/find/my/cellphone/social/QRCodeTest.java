/*
 * Robolectric tests of the QR code screen. The first test decodes Ann's QR image with ZXing and
 * checks that the server maps the code after the last "/i/" back to Ann. It then feeds the app a
 * scan result carrying Bob's invite code and expects an alert naming Bob, a contact entry for Bob
 * with status 3, and Bob in Ann's app friends list. The second test cancels the scan and expects
 * no alert.
 */
package find.my.cellphone.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.client.android.Intents;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import find.my.cellphone.R;

@RunWith(RobolectricTestRunner.class)
public class QRCodeTest extends SocialTestBase {

    @Test
    public void showsInviteQrAndScansInviter() throws Exception {
        String ann = register("Ann", mail("ann"), phone(1));
        String bob = register("Bob", mail("bob"), phone(2));
        register("Cid", mail("cid"), phone(3));
        // Gives Bob a fixed invite code, the same one the scan result below carries.
        call(S + "newInvite", "{\"userId\":\"" + bob + "\",\"code\":\"b0b12345\"}", null);
        launchAs(mail("ann"));
        nav().navigate(R.id.action_fragment_map_to_fragment_qrcode);
        // Also waits for a BitmapDrawable, because the image is read as a bitmap below.
        settle(() -> activity.findViewById(R.id.fragment_qrcode_image_view) != null
                && ((ImageView) activity.findViewById(R.id.fragment_qrcode_image_view)).getDrawable() instanceof BitmapDrawable);
        ImageView qr = activity.findViewById(R.id.fragment_qrcode_image_view);
        Bitmap bitmap = ((BitmapDrawable) qr.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        // Copies the pixels row by row as ARGB ints with a stride equal to the width, the layout
        // RGBLuminanceSource reads.
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        String url = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
        String code = url.substring(url.lastIndexOf("/i/") + 3);
        // The code goes in the userId parameter, and the call is made as Cid's device.
        assertEquals(ann, call(S + "GetInviterIdByInviteCode?userId=" + code + "&token=t", null, "device-" + mail("cid"))
                .getAsJsonObject().get("value").getAsString());

        activity.findViewById(R.id.fragment_qrcode_scan_button).performClick();
        // Robolectric records the activity that the scan button starts for a result instead of
        // running it. receiveResult then hands back a result the way the scanner would, with the
        // text in Intents.Scan.RESULT.
        ShadowActivity.IntentForResult scan = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull(scan);
        shadowOf(activity).receiveResult(scan.intent, Activity.RESULT_OK,
                new Intent().putExtra(Intents.Scan.RESULT, "https://example.org/i/b0b12345"));
        settle(() -> alert().contains("Bob"));
        assertTrue(alert(), alert().contains("Bob"));
        assertEquals(3, ContactsTest.contactsOf(bob).get(0).getAsJsonObject().get("status").getAsInt());
        nav().navigate(R.id.action_fragment_qrcode_to_fragment_contacts);
        settle(() -> activity.findViewById(R.id.fragment_contacts_app_friends_recycler_view) != null
                && findText(activity.findViewById(R.id.fragment_contacts_app_friends_recycler_view), "Bob") != null);
        assertNotNull(findText(activity.findViewById(R.id.fragment_contacts_app_friends_recycler_view), "Bob"));
    }

    @Test
    public void cancelledScanMakesNoCall() throws Exception {
        register("Ann", mail("ann"), phone(1));
        launchAs(mail("ann"));
        nav().navigate(R.id.action_fragment_map_to_fragment_qrcode);
        settle(() -> current() != null && current().getView() != null);
        activity.findViewById(R.id.fragment_qrcode_scan_button).performClick();
        ShadowActivity.IntentForResult scan = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(scan.intent, Activity.RESULT_CANCELED, null);
        settle(() -> false);
        // An empty alert text means no alert was shown after the cancelled scan.
        assertEquals("", alert());
    }
}
