/*
 * Drives the sign-up code check screen. On creation it asks the view model to send a code to the
 * phone number or email in the fragment's arguments, then waits for the slots to be filled by
 * typing or from an SMS consent read. The LiveData result either pops back with an error alert, or
 * stores the login and the expected code in mCode and starts the 60-second timer; when the timer
 * ends the resend layout appears and a resend calls sendCode again. A completed entry equal to
 * mCode moves on to the user info screen with the confirmed login. The SMS receiver is created in
 * onCreateView, registered in onResume and unregistered in onPause.
 */
package find.my.cellphone.presentation.ui.sign_up_verification;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;

import app.callbacks2.Result;

import com.github.hakkazuu.slotsinputview.SlotsInputView;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.Status;

import find.my.cellphone.R;
import find.my.cellphone.presentation.ui._base.BaseFragment;
import find.my.cellphone.presentation.views.top_alert.TopAlert;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SignUpVerificationFragment extends BaseFragment {
    public static final String TAG = SignUpVerificationFragment.class.getName();
    private View mView;
    private SignUpVerificationViewModel mViewModel;
    private Button mSendCodeAgainButton;
    private ConstraintLayout mSendCodeAgainLayout;
    private CountDownTimer mTimer;
    private ConstraintLayout mTimerLayout;
    private ImageView mBackImageView;
    private SlotsInputView mCodeView;
    private TextView mLoginTextView;
    private TextView mTimerTextView;
    /**
     * These start empty and are filled only after a send succeeds, so onSlotsComplete forwards
     * only a login whose send returned status 2.
     */
    public String mBundlePhoneNumber = "";
    public String mBundleEmail = "";
    /**
     * Expected code from the latest successful send; a new send replaces it.
     */
    public String mCode = "";
    /**
     * Created lazily by getSmsVerificationReceiver and reused for every onResume/onPause register
     * cycle.
     */
    private BroadcastReceiver mSmsVerificationReceiver = null;
    private IntentFilter mSmsIntentFilter = null;

    @Override
    public String getFragmentTag() {
        return TAG;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_sign_up_verification, container, false);
        // Must follow the inflate, because initViews looks up every view in mView and also builds
        // the timer.
        initViews();

        mViewModel = new ViewModelProvider(this).get(SignUpVerificationViewModel.class);
        mSmsIntentFilter = new IntentFilter("com.google.android.gms.auth.api.phone.SMS_RETRIEVED");
        // Called here so the receiver exists before onResume registers it; the return value is not
        // needed.
        getSmsVerificationReceiver();
        // Sends the first code as soon as the view is created; the arguments decide between phone
        // and email.
        sendCode();

        return mView;
    }

    /**
     * Runs on every slot change but acts only when all slots are filled and the text equals mCode;
     * for example, with mCode "48213" a completed "48213" navigates, while "48219" does nothing.
     */
    private void onSlotsComplete(String text, ArrayList slots, boolean completed) {
        if (!completed || !mCode.equals(text)) return;
        Bundle bundle = new Bundle();
        // If a phone number was stored, the email is not passed on.
        if (!mBundlePhoneNumber.isEmpty()) bundle.putString("BUNDLE_PHONE_NUMBER", mBundlePhoneNumber);
        else if (!mBundleEmail.isEmpty()) bundle.putString("BUNDLE_EMAIL", mBundleEmail);
        getNavigation().navigate(R.id.action_fragment_sign_up_verification_to_fragment_sign_up_user_info, bundle, null);
    }

    private void initViews() {
        mLoginTextView = mView.findViewById(R.id.fragment_sign_up_verification_login_text_view);

        mCodeView = mView.findViewById(R.id.fragment_sign_up_verification_code_view);
        mCodeView.setOnSlotsTextChangedListener((text, slot, completed) -> onSlotsComplete(text, slot, completed));

        mTimerLayout = mView.findViewById(R.id.fragment_sign_up_verification_code_timer_layout);
        mTimerTextView = mView.findViewById(R.id.fragment_sign_up_verification_code_timer_text_view);

        // The timer is only built here; it starts later, once a send succeeds.
        initTimer();

        mSendCodeAgainLayout = mView.findViewById(R.id.fragment_sign_up_verification_send_code_layout);

        mSendCodeAgainButton = mView.findViewById(R.id.fragment_sign_up_verification_send_code_button);
        mSendCodeAgainButton.setOnClickListener(this::onSendCodeClick);

        mBackImageView = mView.findViewById(R.id.fragment_sign_up_verification_back_image_view);
        mBackImageView.setOnClickListener(this::onBackClick);
    }

    private void onBackClick(View view) {
        getNavigation().popBackStack();
    }

    private void onSendCodeClick(View view) {
        sendCode();
    }

    private void sendCode() {
        // With no arguments, or with neither login set, nothing is sent and mCode keeps its value.
        if (getArguments() != null && !getArguments().isEmpty()) {
            // Phone is checked first, so a bundle carrying both logins uses the phone path.
            if (getArguments().getString("BUNDLE_PHONE_NUMBER") != null && !getArguments().getString("BUNDLE_PHONE_NUMBER").isEmpty()) {
                try {
                    // Starts SMS User Consent listening before the request goes out, with a null
                    // sender so a message from any sender can qualify; a failure here is only
                    // logged and the code is still sent.
                    SmsRetriever.getClient(getContext()).startSmsUserConsent(null);
                } catch (Exception e) {
                    Log.d("SmsVerification", e.getLocalizedMessage());
                }
                sendCodeByPhoneNumber();
            } else if (getArguments().getString("BUNDLE_EMAIL") != null && !getArguments().getString("BUNDLE_EMAIL").isEmpty()) {
                sendCodeByEmail();
            }
        }
    }

    private void initTimer() {
        // Sixty-second countdown ticking once per second; integer division shows whole seconds, so
        // 42600 ms left shows "42".
        mTimer = new CountDownTimer(60000L, 1000L) {
            public void onTick(long millisUntilFinished) {
                try {
                    mTimerTextView.setText(String.valueOf(millisUntilFinished / 1000));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            public void onFinish() {
                // When the countdown runs out, the timer hides and the resend layout shows.
                onTimerFinish(true);
            }
        };
    }

    private void onSendCodeByPhoneNumberResult(Result<String> result) {
        switch (result.status) {
            // Status 4 leaves the screen and shows the result's error message; status 2 keeps the
            // number and the expected code and restarts the countdown; any other status is
            // ignored.
            case 4:
                getNavigation().popBackStack();
                TopAlert.showError(getActivity(), getString(R.string.fragment_sign_up_verification_send_code_error, result.errorMessage));
                break;
            case 2:
                // Read from the arguments only now, so the stored number is one whose send
                // returned status 2.
                mBundlePhoneNumber = getArguments().getString("BUNDLE_PHONE_NUMBER");
                mCode = result.data;
                onTimerFinish(false);
                break;
        }
    }

    private void sendCodeByPhoneNumber() {
        mLoginTextView.setText(getArguments().getString("BUNDLE_PHONE_NUMBER"));
        // Each call, including each resend, observes a new LiveData from the view model, tied to
        // the view lifecycle owner.
        mViewModel.sendCodeByPhoneNumber(getArguments().getString("BUNDLE_PHONE_NUMBER"), getArguments().getString("RECAPTCHA_TOKEN")).observe(getViewLifecycleOwner(), result -> {
            onSendCodeByPhoneNumberResult(result);
        });
    }

    /**
     * Same handling as the phone path, but it stores the email.
     */
    private void onSendCodeByEmailResult(Result<String> result) {
        switch (result.status) {
            case 4:
                getNavigation().popBackStack();
                TopAlert.showError(getActivity(), getString(R.string.fragment_sign_up_verification_send_code_error, result.errorMessage));
                break;
            case 2:
                mBundleEmail = getArguments().getString("BUNDLE_EMAIL");
                mCode = result.data;
                onTimerFinish(false);
                break;
        }
    }

    private void sendCodeByEmail() {
        mLoginTextView.setText(getArguments().getString("BUNDLE_EMAIL"));
        mViewModel.sendCodeByEmail(getArguments().getString("BUNDLE_EMAIL")).observe(getViewLifecycleOwner(), result -> {
            onSendCodeByEmailResult(result);
        });
    }

    /**
     * Builds the receiver once and afterwards returns the cached instance; it ignores other
     * actions and broadcasts without a Status extra.
     */
    private BroadcastReceiver getSmsVerificationReceiver() {
        if (mSmsVerificationReceiver == null) {
            mSmsVerificationReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if ("com.google.android.gms.auth.api.phone.SMS_RETRIEVED".equals(intent.getAction())) {
                        Bundle extras = intent.getExtras();
                        Status status = extras == null ? null : (Status) extras.get("com.google.android.gms.auth.api.phone.EXTRA_STATUS");
                        if (status == null) return;

                        // 0 is success, 15 is timeout
                        switch (status.getStatusCode()) {
                            case 0:
                                // A successful broadcast carries a consent Intent; launching it
                                // asks the user to share the message, and a missing Intent ends
                                // handling.
                                Intent consentIntent = extras.getParcelable("com.google.android.gms.auth.api.phone.EXTRA_CONSENT_INTENT");
                                if (consentIntent == null) break;
                                try {
                                    startForResult(consentIntent).observe(
                                            getViewLifecycleOwner(),
                                            result -> {
                                                // The approved consent hands the SMS text back; its five-digit code goes into the slots.
                                                Intent data = result.getData();
                                                // Takes the first run of five digits in the shared
                                                // message; "Your code 48213" gives "48213", and a
                                                // six-digit run "123456" gives "12345".
                                                Matcher code = Pattern.compile("\\d{5}").matcher(data == null ? "" : String.valueOf(data.getStringExtra("com.google.android.gms.auth.api.phone.EXTRA_SMS_MESSAGE")));
                                                // Writes the found code starting at the first slot;
                                                // with no match the slots are left as they are.
                                                if (code.find()) mCodeView.setSlotsText(code.group(), 0);
                                            }
                                    );
                                } catch (ActivityNotFoundException e) {
                                    Log.d("SmsVerification", e.getLocalizedMessage());
                                }
                                break;
                            case 15:
                                Log.d("SmsVerification", "Timeout.");
                                break;
                        }
                    }
                }
            };
        }
        return mSmsVerificationReceiver;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Undoes the onResume registration, so broadcasts reach this screen only while it is
        // resumed.
        getContext().unregisterReceiver(mSmsVerificationReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only a sender holding Play services' SEND permission can deliver the consent broadcast.
        getContext().registerReceiver(mSmsVerificationReceiver, mSmsIntentFilter, "com.google.android.gms.auth.api.phone.permission.SEND", null, Context.RECEIVER_EXPORTED);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the countdown so its tick and finish callbacks stop once the view is gone.
        if (mTimer != null) mTimer.cancel();
    }

    /**
     * With true, hides and cancels the countdown and shows resend; with false, shows the
     * countdown, starts it and hides resend. CountDownTimer.start begins the full 60 seconds
     * again, so each successful resend resets the count.
     */
    public void onTimerFinish(boolean isFinished) {
        if (isFinished) {
            mTimerLayout.setVisibility(View.GONE);
            if (mTimer != null) mTimer.cancel();
            mSendCodeAgainLayout.setVisibility(View.VISIBLE);
        } else {
            mTimerLayout.setVisibility(View.VISIBLE);
            if (mTimer != null) mTimer.start();
            mSendCodeAgainLayout.setVisibility(View.GONE);
        }
    }

    // Static entry points for the click and result listeners that name these handlers.
    public static void handleBackClick(SignUpVerificationFragment fragment, View view) {
        fragment.onBackClick(view);
    }

    public static void handleSendCodeClick(SignUpVerificationFragment fragment, View view) {
        fragment.onSendCodeClick(view);
    }

    /** The owner app.listeners.FragmentResultCallback gives an SMS consent result. */
    public static class SmsConsentHolder {
        public static final int CONSENT_REQUEST_CODE = 2;
        public final SignUpVerificationFragment fragment;

        public SmsConsentHolder(SignUpVerificationFragment fragment) {
            this.fragment = fragment;
        }
    }
}
