/*
 * Covers password recovery reached from the auth screen. The first test registers an account,
 * enters its e-mail and opens recovery from the forgot-password button. It then passes three steps
 * on one screen, each shown after next: request a code, enter the code the server last issued for
 * the e-mail, and type the new password twice. A fresh AuthViewModel then confirms the old
 * password is refused and the new one accepted. The second test opens recovery for an unknown
 * e-mail and checks that the refusal leaves next enabled.
 */
package find.my.cellphone.presentation.ui.password_recovery;

import static find.my.cellphone.AppHarness.alert;
import static find.my.cellphone.AppHarness.await;
import static find.my.cellphone.AppHarness.click;
import static find.my.cellphone.AppHarness.nav;
import static find.my.cellphone.AppHarness.registerByEmail;
import static find.my.cellphone.AppHarness.type;
import static find.my.cellphone.AppHarness.waitFor;
import static find.my.cellphone.AppHarness.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;

import com.github.hakkazuu.slotsinputview.SlotsInputView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import find.my.cellphone.R;
import find.my.cellphone.presentation.ui.auth.AuthTest;
import find.my.cellphone.presentation.ui.auth.AuthViewModel;
import find.my.cellphone.presentation.ui.main.MainActivity;
import stubs.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class PasswordRecoveryTest {

    @Test
    public void emailRecoveryReplacesThePassword() {
        MainActivity activity = AuthTest.openAuth();
        registerByEmail("dee@example.com", "oldpass1");
        click(activity, R.id.fragment_auth_email_title_text_view);
        type(activity, R.id.fragment_auth_email_edit_text, "dee@example.com");
        click(activity, R.id.fragment_auth_next_button);
        View forgot = activity.findViewById(R.id.fragment_auth_forgot_password_button);
        // The forgot button is waited for, since it shows on the password step after next.
        waitUntil("the password step", () -> forgot.getVisibility() == View.VISIBLE);
        click(activity, R.id.fragment_auth_forgot_password_button);
        waitFor(activity, R.id.fragment_password_recovery);

        // The first next requests the code; the check layout becomes visible once the code has
        // been sent.
        click(activity, R.id.fragment_password_recovery_next_button);
        View check = activity.findViewById(R.id.fragment_password_recovery_check_layout);
        waitUntil("the code step", () -> check.getVisibility() == View.VISIBLE);
        SlotsInputView slots = activity.findViewById(R.id.fragment_password_recovery_verification_code_view);
        // The code is read from StandInServer by e-mail and written into the slots starting at
        // slot 0.
        slots.setSlotsText(StandInServer.lastCode("dee@example.com"), 0);
        click(activity, R.id.fragment_password_recovery_next_button);
        View finish = activity.findViewById(R.id.fragment_password_recovery_finish_layout);
        waitUntil("the new password step", () -> finish.getVisibility() == View.VISIBLE);
        type(activity, R.id.fragment_password_recovery_new_password_edit_text, "newpass1");
        type(activity, R.id.fragment_password_recovery_new_password_repeat_edit_text, "newpass1");
        click(activity, R.id.fragment_password_recovery_next_button);
        // After recovery the app returns to the sign-in choice rather than signing in.
        waitFor(activity, R.id.fragment_login_method);

        // A new view model signs in outside the UI, so these checks do not depend on any screen.
        AuthViewModel viewModel = new AuthViewModel(RuntimeEnvironment.getApplication());
        // Status 4 is what the refused old password yields, and 2 is what the accepted new one
        // yields.
        assertEquals(4, await(viewModel.authByEmail("dee@example.com", "oldpass1")).status);
        assertEquals(2, await(viewModel.authByEmail("dee@example.com", "newpass1")).status);
    }

    @Test
    public void refusedStartLeavesNextForARetry() {
        MainActivity activity = AuthTest.openAuth();
        Bundle login = new Bundle();
        login.putString("BUNDLE_EMAIL", "nobody@example.com");
        // Navigation goes straight to recovery with the e-mail in BUNDLE_EMAIL, skipping the login
        // lookup on the auth screen.
        nav(activity).navigate(R.id.action_fragment_auth_to_fragment_password_recovery, login);
        waitFor(activity, R.id.fragment_password_recovery);
        click(activity, R.id.fragment_password_recovery_next_button);
        waitUntil("the refusal", () -> alert(activity) != null);
        // After the refusal, next is enabled again so the user can retry.
        assertTrue(activity.findViewById(R.id.fragment_password_recovery_next_button).isEnabled());
    }
}
