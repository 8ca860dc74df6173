/*
 * Delivers observed values to one of five fragment handlers chosen by kind, and also acts as a
 * Task continuation that turns a Bundle response into a string or an IOException. onChanged relies
 * on kind and target. The continuation uses neither and reads only the task. The logout and
 * SMS-consent branches do their work inline on holder objects that carry the owning fragment.
 */
package app.listeners;

import androidx.lifecycle.Observer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.activity.result.ActivityResult;

import find.my.cellphone.R;
import find.my.cellphone.presentation.ui.add_edit_place.AddEditPlaceFragment;
import find.my.cellphone.presentation.ui.login_method.LoginMethodFragment;
import find.my.cellphone.presentation.ui.notification_details.NotificationDetailsFragment;
import find.my.cellphone.presentation.ui.profile.ProfileFragment;
import find.my.cellphone.presentation.ui.sign_up_verification.SignUpVerificationFragment;
import find.my.cellphone.presentation.views.top_alert.TopAlert;

import app.callbacks2.Result;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import java.io.IOException;

public final class FragmentResultCallback implements Continuation, Observer {

    public final Object target;
    // Selects which fragment callback receives an observed value.
    public final int kind;

    public FragmentResultCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onChanged(Object result) {
        // Kinds 1 to 4 map to fixed handlers. Any other value, including 0 or a negative number,
        // falls into the default SMS-consent branch, which expects an ActivityResult.
        switch (kind) {
            case 1:
                AddEditPlaceFragment.onUpdatePlaceResult(
                        (AddEditPlaceFragment) target,
                        (Result) result
                );
                return;
            case 2:
                LoginMethodFragment.onGoogleLoginResult(
                        (LoginMethodFragment) target,
                        (Result) result
                );
                return;
            case 3:
                NotificationDetailsFragment.bridgeGetUser(
                        (NotificationDetailsFragment) target,
                        (Result) result
                );
                return;
            case 4: {
                ProfileFragment.LogoutHolder holder =
                        (ProfileFragment.LogoutHolder) target;
                Result logoutResult = (Result) result;
                // Status 2 navigates to the launch screen and status 4 shows the result's error
                // message. Any other status does nothing.
                int status = logoutResult.status;
                ProfileFragment owner = holder.fragment;
                if (status == 2) {
                    owner.getNavigation().navigate(R.id.fragment_launch);
                } else if (status == 4) {
                    TopAlert.showError(owner.getActivity(), logoutResult.errorMessage);
                }
                return;
            }
            default: {
                SignUpVerificationFragment.SmsConsentHolder receiver =
                        (SignUpVerificationFragment.SmsConsentHolder) target;
                ActivityResult activityResult = (ActivityResult) result;
                // Any other result code is only logged.
                if (activityResult.getResultCode() == Activity.RESULT_OK) {
                    Intent data = activityResult.getData();
                    String message =
                            data.getStringExtra("com.google.android.gms.auth.api.phone.EXTRA_SMS_MESSAGE");
                    // The expected code only has to appear somewhere in the SMS text. For example,
                    // "Your code is 4821" with mCode "4821" navigates, while a null or empty
                    // message leaves the screen as it is.
                    if (message != null && !message.isEmpty() && message.contains(receiver.fragment.mCode)) {
                        Bundle bundle = new Bundle();
                        SignUpVerificationFragment owner = receiver.fragment;
                        // The phone number wins when both values are set. When both are empty,
                        // navigation still happens with an empty bundle.
                        if (!owner.mBundlePhoneNumber.isEmpty()) {
                            bundle.putString("BUNDLE_PHONE_NUMBER", owner.mBundlePhoneNumber);
                        } else if (!owner.mBundleEmail.isEmpty()) {
                            bundle.putString("BUNDLE_EMAIL", owner.mBundleEmail);
                        }
                        owner.getNavigation().navigate(
                                R.id.action_fragment_sign_up_verification_to_fragment_sign_up_user_info,
                                bundle,
                                null
                        );
                    }
                } else {
                    Log.d("SmsVerification", activityResult.toString());
                }
            }
        }
    }

    /**
     * Checks the response in a fixed order: registration_id, then unregistered, then error. A
     * non-null earlier key returns at once and hides the later ones. For example, error "RST"
     * becomes IOException("INSTANCE_ID_RESET"), error "X" becomes IOException("X"), and a Bundle
     * with none of the three keys logs a warning and throws SERVICE_NOT_AVAILABLE.
     * getResult(IOException.class) rethrows a task's IOException as is.
     */
    @Override
    public final Object then(Task task) {
        try {
            Bundle response = (Bundle) task.getResult(IOException.class);
            if (response == null) {
                throw new IOException("SERVICE_NOT_AVAILABLE");
            }
            String token = response.getString("registration_id");
            if (token != null) {
                return token;
            }
            String unregisteredFlag = response.getString("unregistered");
            if (unregisteredFlag != null) {
                return unregisteredFlag;
            }
            String error = response.getString("error");
            if ("RST".equals(error)) {
                throw new IOException("INSTANCE_ID_RESET");
            }
            if (error != null) {
                throw new IOException(error);
            }
            Log.w("FirebaseMessaging", "Unexpected response: " + response, new Throwable());
            throw new IOException("SERVICE_NOT_AVAILABLE");
        } catch (Throwable thrown) {
            // Every throwable, checked IOExceptions included, leaves then() unwrapped, even though
            // then() declares no checked exceptions.
            throw rethrow(thrown);
        }
    }

    /**
     * T is inferred as RuntimeException at the call site, so the compiler accepts the call. The
     * unchecked cast is erased at runtime, so the original throwable is thrown without a
     * ClassCastException. The declared return value is never produced; it exists so callers can
     * write "throw rethrow(...)".
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
