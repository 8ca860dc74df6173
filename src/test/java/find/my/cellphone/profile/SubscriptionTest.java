/*
 * Robolectric tests for subscriptions. One opens the plans screen, checks that both plan buttons
 * show, and follows the privacy policy and terms links into the in-app browser. The other calls
 * the purchase on `GettingSubscriptionViewModel` directly and checks the result status and the
 * user's server record.
 */
package find.my.cellphone.profile;

import static find.my.cellphone.AppHarness.await;
import static find.my.cellphone.AppHarness.click;
import static find.my.cellphone.AppHarness.nav;
import static find.my.cellphone.AppHarness.waitFor;
import static find.my.cellphone.AppHarness.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.callbacks2.Result;
import find.my.cellphone.R;
import find.my.cellphone.presentation.ui.getting_subscription.GettingSubscriptionViewModel;

@RunWith(RobolectricTestRunner.class)
public class SubscriptionTest extends ProfileTestBase {

    String loadedUrl() {
        // URL the browser screen's `WebView` last loaded, read through its Robolectric shadow.
        return shadowOf((WebView) activity.findViewById(R.id.fragment_browser_web_view)).getLastLoadedUrl();
    }

    @Test
    public void plansScreenOpensPolicyAndTermsInTheBrowser() throws Exception {
        openAs(0, R.id.fragment_profile);
        // Navigates to the plans screen by destination id, with no action from the profile.
        nav(activity).navigate(R.id.fragment_getting_subscription);
        waitFor(activity, R.id.fragment_getting_subscription);
        assertTrue(activity.findViewById(R.id.fragment_getting_subscription_month_subscription_button).isShown());
        assertTrue(activity.findViewById(R.id.fragment_getting_subscription_year_subscription_button).isShown());

        click(activity, R.id.fragment_getting_subscription_privacy_policy_text_view);
        waitFor(activity, R.id.fragment_browser);
        // Polled because the page URL is set only after the browser screen has started.
        waitUntil("the page", () -> activity.getString(R.string.privacy_policy_url).equals(loadedUrl()));
        click(activity, R.id.fragment_browser_back_image_view);
        waitFor(activity, R.id.fragment_getting_subscription);

        click(activity, R.id.fragment_getting_subscription_user_terms_text_view);
        waitFor(activity, R.id.fragment_browser);
        waitUntil("the page", () -> activity.getString(R.string.user_terms_url).equals(loadedUrl()));
    }

    @Test
    public void purchaseIsRefusedAndTheUserStaysUnpaid() throws Exception {
        signIn();
        // The view model is built on the test application and its purchase call is awaited, with
        // no screen involved.
        Result result = await(new GettingSubscriptionViewModel(RuntimeEnvironment.getApplication()).buySubscription("month", "token"));
        // The test expects status 4 for this refused purchase.
        assertEquals(4, result.status);
        // The server's `subscription` flag for the user is expected to stay false after the
        // refusal.
        assertFalse(call(S + "getUserNew2?userId=" + userId + "&token=x&deviceId=" + userId, null, null)
                .getAsJsonObject().get("subscription").getAsBoolean());
    }
}
