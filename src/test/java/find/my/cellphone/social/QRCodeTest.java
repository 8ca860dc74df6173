package find.my.cellphone.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.google.zxing.client.android.Intents;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import find.my.cellphone.R;

@RunWith(RobolectricTestRunner.class)
public class QRCodeTest extends SocialTestBase {

    @Test
    public void showsInviteQrAndScansInviter() throws Exception {
        register("Ann", "ann@x.org", "+15550100001");
        String bob = register("Bob", "bob@x.org", "+15550100002");
        call(S + "newInvite", "{\"userId\":\"" + bob + "\",\"code\":\"b0b12345\"}", null);
        launchAs("ann@x.org");
        nav().navigate(R.id.action_fragment_map_to_fragment_qrcode);
        ImageView qr = activity.findViewById(R.id.fragment_qrcode_image_view);
        settle(() -> qr.getDrawable() instanceof BitmapDrawable);
        assertEquals(512, ((BitmapDrawable) qr.getDrawable()).getBitmap().getWidth());

        activity.findViewById(R.id.fragment_qrcode_scan_button).performClick();
        ShadowActivity.IntentForResult scan = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull(scan);
        shadowOf(activity).receiveResult(scan.intent, Activity.RESULT_OK,
                new Intent().putExtra(Intents.Scan.RESULT, "https://example.org/i/b0b12345"));
        settle(() -> alert().contains("Bob"));
        assertTrue(alert(), alert().contains("Bob"));
    }

    @Test
    public void cancelledScanMakesNoCall() throws Exception {
        register("Ann", "ann@x.org", "+15550100001");
        launchAs("ann@x.org");
        nav().navigate(R.id.action_fragment_map_to_fragment_qrcode);
        settle(() -> current() != null && current().getView() != null);
        activity.findViewById(R.id.fragment_qrcode_scan_button).performClick();
        ShadowActivity.IntentForResult scan = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(scan.intent, Activity.RESULT_CANCELED, null);
        settle(() -> false);
        assertEquals("", alert());
    }
}
