/*
 * Tests sign-up for logins the server does not know. From the auth screen, an unknown e-mail or
 * phone number leads to the not-exist dialog. Choosing register opens the verification screen,
 * which holds the sent code in mCode; the right code moves on to the user info step, where a name
 * and passwords create the account. awaitPhoneCode types a fixed number and hands over to
 * registerAndAwaitCode, which answers the dialog and waits for the code. openUserInfo goes
 * straight to the user info step. Further tests cover a resent code, SMS consent, a server refusal
 * and local password checks.
 */
package find.my.cellphone.presentation.ui.sign_up_verification;

import static find.my.cellphone.AppHarness.alert;
import static find.my.cellphone.AppHarness.at;
import static find.my.cellphone.AppHarness.click;
import static find.my.cellphone.AppHarness.idle;
import static find.my.cellphone.AppHarness.lastAlert;
import static find.my.cellphone.AppHarness.launch;
import static find.my.cellphone.AppHarness.nav;
import static find.my.cellphone.AppHarness.registerByEmail;
import static find.my.cellphone.AppHarness.screen;
import static find.my.cellphone.AppHarness.type;
import static find.my.cellphone.AppHarness.waitFor;
import static find.my.cellphone.AppHarness.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.github.hakkazuu.slotsinputview.SlotsInputView;
import com.google.android.gms.auth.api.phone.SmsRetrieverClient;
import com.hbb20.CountryCodePicker;
import com.yandex.metrica.YandexMetrica;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.dialogs.LoginNotExistDialog;
import find.my.cellphone.R;
import find.my.cellphone.data.preferences.SavedData;
import find.my.cellphone.presentation.ui.auth.AuthTest;
import find.my.cellphone.presentation.ui.main.MainActivity;
import find.my.cellphone.presentation.views.top_alert.TopAlert;
import stubs.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {

    /** Answers the not-exist dialog with "register" and waits on the verification screen for the code sent. */
    private static SignUpVerificationFragment registerAndAwaitCode(MainActivity activity) {
        // The dialog is polled for among the current screen's child fragments under the tag wc.r0
        // until it appears.
        waitUntil("the not-exist dialog", () -> screen(activity).getChildFragmentManager().findFragmentByTag("wc.r0") != null);
        LoginNotExistDialog dialog = (LoginNotExistDialog) screen(activity).getChildFragmentManager().findFragmentByTag("wc.r0");
        // The register button is clicked directly on the dialog's root view.
        dialog.rootView.findViewById(R.id.dialog_login_not_exist_register_button).performClick();
        waitFor(activity, R.id.fragment_sign_up_verification);
        SignUpVerificationFragment verification = (SignUpVerificationFragment) screen(activity);
        // mCode is empty until the code has been sent, so a non-empty value means the request
        // finished.
        waitUntil("the code sent", () -> !verification.mCode.isEmpty());
        return verification;
    }

    /** Signs up with the number 5551234567 from the auth screen and waits for the code sent to it. */
    private static SignUpVerificationFragment awaitPhoneCode(MainActivity activity) {
        // The digits are typed without a country code; the picker's selected code is added in
        // front, as the SMS route test checks.
        type(activity, R.id.fragment_auth_phone_number_edit_text, "5551234567");
        click(activity, R.id.fragment_auth_next_button);
        return registerAndAwaitCode(activity);
    }

    /** Opens the user info step for the e-mail, as the verification hands it over, and types the name. */
    private static MainActivity openUserInfo(String email, String name) {
        MainActivity activity = launch();
        waitFor(activity, R.id.fragment_login_method);
        Bundle bundle = new Bundle();
        bundle.putString("BUNDLE_EMAIL", email);
        // Navigation skips verification and gives the user info step only the e-mail bundle it
        // would otherwise receive.
        nav(activity).navigate(R.id.fragment_sign_up_user_info, bundle);
        waitFor(activity, R.id.fragment_sign_up_user_info);
        type(activity, R.id.fragment_sign_up_user_info_name_edit_text, name);
        return activity;
    }

    @Test
    public void unknownEmailRegistersWithTheCodeSentToIt() {
        MainActivity activity = AuthTest.openAuth();
        click(activity, R.id.fragment_auth_email_title_text_view);
        type(activity, R.id.fragment_auth_email_edit_text, "bob@example.com");
        click(activity, R.id.fragment_auth_next_button);
        SignUpVerificationFragment verification = registerAndAwaitCode(activity);
        String code = StandInServer.lastCode("bob@example.com");
        // The code on the screen must match the last one the server issued for this e-mail.
        assertEquals(verification.mCode, code);
        SlotsInputView slots = activity.findViewById(R.id.fragment_sign_up_verification_code_view);
        // The wrong code keeps the first four characters and swaps the fifth: a 9 becomes 0 and
        // anything else becomes 9. For 12345 it types 12349, and after idle the screen must still
        // be on verification. This assumes the code has at least five characters.
        slots.setSlotsText(code.substring(0, 4) + (code.charAt(4) == '9' ? '0' : '9'), 0);
        idle();
        assertTrue(at(activity, R.id.fragment_sign_up_verification));
        // Setting the right code alone moves on, without any next button.
        slots.setSlotsText(code, 0);

        waitFor(activity, R.id.fragment_sign_up_user_info);
        type(activity, R.id.fragment_sign_up_user_info_name_edit_text, "Bob");
        type(activity, R.id.fragment_sign_up_user_info_password_edit_text, "secret1");
        type(activity, R.id.fragment_sign_up_user_info_password_repeat_edit_text, "secret1");
        click(activity, R.id.fragment_sign_up_user_info_create_button);
        // Create stores the session and the metrics event follows asynchronously, so both are
        // polled for.
        waitUntil("the session", () -> SavedData.getProfileId() != null);
        assertTrue(SavedData.isSignExist());
        waitUntil("registration_completed", () -> YandexMetrica.getEvents().contains("registration_completed"));
    }

    @Test
    public void unknownPhoneNumberGetsItsCodeByTheSmsRoute() {
        MainActivity activity = AuthTest.openAuth();
        // The expected number joins the picker's code, with its plus sign, to the typed digits;
        // this is what the verification screen receives in mBundlePhoneNumber.
        String phoneNumber = ((CountryCodePicker) activity.findViewById(R.id.fragment_auth_country_code_picker))
                .getSelectedCountryCodeWithPlus() + "5551234567";
        SignUpVerificationFragment verification = awaitPhoneCode(activity);
        assertEquals(phoneNumber, verification.mBundlePhoneNumber);
        // The server keys the sent code by the full number, including the country code.
        assertEquals(verification.mCode, StandInServer.lastCode(phoneNumber));
        ((SlotsInputView) activity.findViewById(R.id.fragment_sign_up_verification_code_view)).setSlotsText(verification.mCode, 0);
        waitFor(activity, R.id.fragment_sign_up_user_info);
    }

    @Test
    public void phoneCodeSentAgainIsANewOne() {
        MainActivity activity = AuthTest.openAuth();
        SignUpVerificationFragment verification = awaitPhoneCode(activity);
        String first = verification.mCode;
        // The send code button requests another code, which replaces mCode; waiting for a
        // different value proves a new code arrived.
        click(activity, R.id.fragment_sign_up_verification_send_code_button);
        waitUntil("a new code", () -> !verification.mCode.equals(first));
    }

    @Test
    public void approvedSmsConsentFillsTheCodeIn() {
        MainActivity activity = AuthTest.openAuth();
        SignUpVerificationFragment verification = awaitPhoneCode(activity);
        // Play services, which sends the consent broadcast, holds its SEND permission.
        shadowOf(activity.getApplication()).grantPermissions("com.google.android.gms.auth.api.phone.permission.SEND");
        // receiveSms returns true when the consent broadcast was delivered; idle then lets the app
        // start the consent activity.
        assertTrue(SmsRetrieverClient.receiveSms(activity, "Your code is " + verification.mCode));
        idle();
        Intent consent = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The consent intent is returned as the result data with RESULT_OK, as if the user had
        // approved sharing the message.
        shadowOf(activity).receiveResult(consent, Activity.RESULT_OK, consent);
        waitFor(activity, R.id.fragment_sign_up_user_info);
    }

    @Test
    public void userInfoShowsWhyRegistrationFailed() {
        MainActivity activity = openUserInfo("dee@example.com", "Dee");
        // The e-mail is registered after the step opened, so the create request meets a login that
        // already exists.
        registerByEmail("dee@example.com", "secret1");
        type(activity, R.id.fragment_sign_up_user_info_password_edit_text, "secret2");
        type(activity, R.id.fragment_sign_up_user_info_password_repeat_edit_text, "secret2");
        click(activity, R.id.fragment_sign_up_user_info_create_button);
        // The refusal text is the server's message, read from the last alert shown.
        waitUntil("the refusal", () -> "This login is already registered".equals(lastAlert(activity)));
        // The loading view is found by TopAlert.LOADING_TAG under the content view; GONE means
        // loading ended together with the refusal.
        assertEquals(View.GONE, activity.findViewById(android.R.id.content).findViewWithTag(TopAlert.LOADING_TAG).getVisibility());
    }

    @Test
    public void userInfoRefusesShortOrUnequalPasswords() {
        MainActivity activity = openUserInfo("cy@example.com", "Cy");

        // Five characters is too short, and the short-password alert is raised before any request.
        type(activity, R.id.fragment_sign_up_user_info_password_edit_text, "12345");
        type(activity, R.id.fragment_sign_up_user_info_password_repeat_edit_text, "12345");
        click(activity, R.id.fragment_sign_up_user_info_create_button);
        assertEquals(activity.getString(R.string.fragment_sign_up_user_info_password_short), alert(activity));

        type(activity, R.id.fragment_sign_up_user_info_password_edit_text, "123456");
        // Equal lengths but different repeats give the not-equal alert; in neither case is a
        // profile id saved.
        type(activity, R.id.fragment_sign_up_user_info_password_repeat_edit_text, "123457");
        click(activity, R.id.fragment_sign_up_user_info_create_button);
        assertEquals(activity.getString(R.string.fragment_sign_up_user_info_password_not_equals), alert(activity));
        assertNull(SavedData.getProfileId());
    }
}
