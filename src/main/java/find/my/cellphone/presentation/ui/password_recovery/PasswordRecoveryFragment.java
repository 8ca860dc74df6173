/*
 * Runs a three-step password reset screen for an account given as a phone number or an email in
 * the fragment arguments. onCreateView reads that identifier, and initViews shows the START step.
 * setRecoveryStep then rebinds the single Next button so it starts recovery, checks the entered
 * code, and finally submits the new password. Each step calls the view model and observes the
 * returned result on the view lifecycle; its handler advances on success or re-enables Next on
 * error. The phone path first obtains a SafetyNet reCAPTCHA token, and during CHECK a 60-second
 * countdown controls when the resend button appears.
 */
package find.my.cellphone.presentation.ui.password_recovery;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;

import com.github.hakkazuu.slotsinputview.SlotsInputView;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.safetynet.SafetyNet;
import com.google.android.gms.safetynet.SafetyNetApi;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.callbacks2.Result;

import find.my.cellphone.R;
import find.my.cellphone.presentation.ui._base.BaseFragment;
import find.my.cellphone.presentation.views.top_alert.TopAlert;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;

import java.util.ArrayList;

public class PasswordRecoveryFragment extends BaseFragment {

    public static final String TAG = PasswordRecoveryFragment.class.getName();
    private View mView;
    private PasswordRecoveryViewModel mViewModel;
    /**
     * Stays empty unless the arguments carry a phone number; every phone branch tests this with
     * isEmpty before choosing the phone path.
     */
    private String mBundlePhoneNumber = "";
    /**
     * Digits-only numeric form of the phone argument, for example "+1 (555) 010-0100" becomes
     * 15550100100. The default of 0 fails every "> 0" check, so the phone path is skipped.
     */
    private Long mPhoneNumberLong = Long.valueOf(0);
    private String mBundleEmail = "";
    private RecoveryStep mCurrentRecoveryStep = RecoveryStep.START;
    /**
     * Set only when a code check succeeds, from the code view at that moment, and then sent with
     * the new password in the finish call.
     */
    private String mCode = "";
    /**
     * Both password fields are filled by the FINISH step's text watchers and compared there and
     * again in finishPasswordRecovery.
     */
    private String mNewPassword = "";
    private String mNewPasswordRepeat = "";
    private SlotsInputView mCodeView;
    private TextView mTimerTextView;
    private Button mSendCodeAgainButton;
    private TextInputEditText mNewPasswordEditText;
    private TextInputLayout mNewPasswordInputLayout;
    private TextInputEditText mNewPasswordRepeatEditText;
    private TextInputLayout mNewPasswordRepeatInputLayout;
    private Button mNextButton;
    private ImageView mBackImageView;
    private ConstraintLayout mStartLayout;
    private TextView mDescriptionTextView;
    private TextView mLoginTextView;
    private ConstraintLayout mCheckLayout;
    private ConstraintLayout mTimerLayout;
    private ConstraintLayout mSendCodeAgainLayout;
    private ConstraintLayout mFinishLayout;
    /**
     * Created fresh each time the CHECK step is entered, so it is null until the first CHECK.
     */
    private CountDownTimer mTimer;

    private void initTimer() {
        // Counts down 60 seconds with a tick every second; a successful resend enters CHECK again
        // and replaces this timer with a new full-length one.
        mTimer = new CountDownTimer(60 * 1000, 1000) {
            public void onTick(final long millisUntilFinished) {
                try {
                    // Integer division shows whole seconds, so 42700 ms remaining displays as 42.
                    mTimerTextView.setText(String.valueOf(millisUntilFinished / 1000));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            public void onFinish() {
                onTimerFinish(true);
            }
        };
    }

    /**
     * Disables Next until a result handler re-enables it on error. A number with a positive parsed
     * value selects the phone path; otherwise a non-empty email selects the email path. With
     * neither, Next stays disabled.
     */
    private void checkPasswordRecoveryCode() {
        mNextButton.setEnabled(false);
        if (!mBundlePhoneNumber.isEmpty() && mPhoneNumberLong > 0) {
            try {
                // Starts SMS user consent with a null sender, which accepts a message from any
                // sender. A failure is only logged, so the code check below still runs.
                SmsRetriever.getClient(getContext()).startSmsUserConsent(null);
            } catch (Exception e) {
                Log.d("SmsVerification", e.getLocalizedMessage());
            }
            mViewModel.checkPasswordRecoveryCodeByPhone(mPhoneNumberLong, mCodeView.getText()).observe(getViewLifecycleOwner(), this::handleCheckPhoneResult);
        } else if (!mBundleEmail.isEmpty()) {
            mViewModel.checkPasswordRecoveryCodeByEmail(mBundleEmail, mCodeView.getText()).observe(getViewLifecycleOwner(), this::handleCheckEmailResult);
        }
    }

    // Result status codes: 1 = loading, 2 = success, 4 = error
    private void handleFinishEmailResult(Result result) {
        // The loading indicator is hidden on every emission and shown again only while loading. On
        // success the screen navigates away to the launch destination, so Next is left disabled.
        TopAlert.showLoading(getActivity(), false);
        if (result.status == 2) {
            getNavigation().navigate(R.id.action_fragment_password_recovery_to_fragment_launch, null, null);
        } else if (result.status == 4) {
            TopAlert.showError(getActivity(), getString(R.string.fragment_password_recovery_finish_error));
            mNextButton.setEnabled(true);
        }
        if (result.status == 1) {
            TopAlert.showLoading(getActivity(), true);
        }
    }

    /**
     * Phone counterpart of handleFinishEmailResult, with the same status handling and navigation
     * on success.
     */
    private void handleFinishPhoneResult(Result result) {
        TopAlert.showLoading(getActivity(), false);
        if (result.status == 2) {
            getNavigation().navigate(R.id.action_fragment_password_recovery_to_fragment_launch, null, null);
        } else if (result.status == 4) {
            TopAlert.showError(getActivity(), getString(R.string.fragment_password_recovery_finish_error));
            mNextButton.setEnabled(true);
        }
        if (result.status == 1) {
            TopAlert.showLoading(getActivity(), true);
        }
    }

    /**
     * Submits only when both password fields are non-null, non-empty and equal. The phone path is
     * preferred when a positive number is present. If validation fails, Next stays disabled and no
     * message is shown.
     */
    private void finishPasswordRecovery() {
        mNextButton.setEnabled(false);
        if (!mBundlePhoneNumber.isEmpty() && mPhoneNumberLong > 0 && mNewPassword != null && !mNewPassword.isEmpty() && mNewPasswordRepeat != null && !mNewPasswordRepeat.isEmpty() && mNewPassword.equals(mNewPasswordRepeat)) {
            // mCode is the value accepted by the earlier check step, not the code view's current
            // text.
            mViewModel.finishPasswordRecoveryByPhone(mPhoneNumberLong, mCode, mNewPassword).observe(getViewLifecycleOwner(), this::handleFinishPhoneResult);
        } else if (!mBundleEmail.isEmpty() && mNewPassword != null && !mNewPassword.isEmpty() && mNewPasswordRepeat != null && !mNewPasswordRepeat.isEmpty() && mNewPassword.equals(mNewPasswordRepeat)) {
            mViewModel.finishPasswordRecoveryByEmail(mBundleEmail, mCode, mNewPassword).observe(getViewLifecycleOwner(), this::handleFinishEmailResult);
        }
    }

    /**
     * True swaps the countdown for the resend layout and cancels the timer. False shows the
     * countdown and starts the timer from its full 60 seconds. Entering CHECK and the timer's own
     * onFinish both call this.
     */
    public void onTimerFinish(boolean isFinished) {
        if (isFinished) {
            mTimerLayout.setVisibility(View.GONE);
            if (mTimer != null) {
                mTimer.cancel();
            }
            mSendCodeAgainLayout.setVisibility(View.VISIBLE);
        } else {
            mSendCodeAgainLayout.setVisibility(View.GONE);
            mTimerLayout.setVisibility(View.VISIBLE);
            if (mTimer != null) {
                mTimer.start();
            }
        }
    }

    /**
     * Handles a failed reCAPTCHA task: it shows the exception's message and re-enables Next so the
     * user can try again.
     */
    private void handleStartError(Exception exception) {
        TopAlert.showError(getActivity(), exception.getLocalizedMessage());
        mNextButton.setEnabled(true);
    }

    private void handleRecaptchaResult(SafetyNetApi.RecaptchaTokenResponse response) {
        // Phone recovery starts only when the response's token is non-empty; that value is
        // passed along with the parsed number.
        if (!response.getTokenResult().isEmpty()) {
            mViewModel.startPasswordRecoveryByPhone(mPhoneNumberLong, response.getTokenResult())
                    .observe(getViewLifecycleOwner(), this::handleStartPhoneResult);
        } else {
            TopAlert.showError(getActivity(), getString(R.string.fragment_password_recovery_start_error));
            mNextButton.setEnabled(true);
        }
    }

    /**
     * Shared by the START step's Next click and the resend button, so a retry repeats the whole
     * start request, including a new reCAPTCHA on the phone path.
     */
    private void startPasswordRecovery() {
        mNextButton.setEnabled(false);
        if (!mBundlePhoneNumber.isEmpty() && mPhoneNumberLong > 0) {
            // The phone path waits for this task: success continues in handleRecaptchaResult, and
            // failure shows the exception message.
            Task<SafetyNetApi.RecaptchaTokenResponse> task = SafetyNet.getClient(getActivity()).verifyWithRecaptcha("placeholder-recaptcha-site-key");
            // The success listener runs on the main thread because handleRecaptchaResult touches
            // views and observes lifecycle-bound results.
            task.addOnSuccessListener(TaskExecutors.MAIN_THREAD, response -> handleRecaptchaResult(response));
            task.addOnFailureListener(this::handleStartError);
        } else if (!mBundleEmail.isEmpty()) {
            // The email path calls the view model directly, without a reCAPTCHA token.
            mViewModel.startPasswordRecoveryByEmail(mBundleEmail).observe(getViewLifecycleOwner(), this::handleStartEmailResult);
        }
    }

    /**
     * Success moves to CHECK, which rebuilds and restarts the countdown; this is also how a
     * successful resend restarts the timer.
     */
    private void handleStartEmailResult(Result result) {
        TopAlert.showLoading(getActivity(), false);
        if (result.status == 2) {
            setRecoveryStep(RecoveryStep.CHECK);
        } else if (result.status == 4) {
            TopAlert.showError(getActivity(), getString(R.string.fragment_password_recovery_start_error));
            mNextButton.setEnabled(true);
        }
        if (result.status == 1) {
            TopAlert.showLoading(getActivity(), true);
        }
    }

    /**
     * Phone counterpart of handleStartEmailResult, reached only after a non-empty reCAPTCHA token.
     */
    private void handleStartPhoneResult(Result result) {
        TopAlert.showLoading(getActivity(), false);
        if (result.status == 2) {
            setRecoveryStep(RecoveryStep.CHECK);
        } else if (result.status == 4) {
            TopAlert.showError(getActivity(), getString(R.string.fragment_password_recovery_start_error));
            mNextButton.setEnabled(true);
        }
        if (result.status == 1) {
            TopAlert.showLoading(getActivity(), true);
        }
    }

    private void handleCheckEmailResult(Result result) {
        TopAlert.showLoading(getActivity(), false);
        if (result.status == 2) {
            // The code is captured only here, after the server accepted it, so later edits to the
            // code view do not change what finishPasswordRecovery sends.
            this.mCode = mCodeView.getText();
            setRecoveryStep(RecoveryStep.FINISH);
        } else if (result.status == 4) {
            TopAlert.showError(getActivity(), getString(R.string.fragment_password_recovery_check_error));
            mNextButton.setEnabled(true);
        }
        if (result.status == 1) {
            TopAlert.showLoading(getActivity(), true);
        }
    }

    /**
     * Phone counterpart of handleCheckEmailResult.
     */
    private void handleCheckPhoneResult(Result result) {
        TopAlert.showLoading(getActivity(), false);
        if (result.status == 2) {
            this.mCode = mCodeView.getText();
            setRecoveryStep(RecoveryStep.FINISH);
        } else if (result.status == 4) {
            TopAlert.showError(getActivity(), getString(R.string.fragment_password_recovery_check_error));
            mNextButton.setEnabled(true);
        }
        if (result.status == 1) {
            TopAlert.showLoading(getActivity(), true);
        }
    }

    /**
     * Must run after mView is inflated and the arguments are parsed, because the closing START
     * step reads the phone and email fields to label the screen.
     */
    private void initViews() {
        mBackImageView = mView.findViewById(R.id.fragment_password_recovery_back_image_view);
        mBackImageView.setOnClickListener(this::navigateBack);
        mStartLayout = mView.findViewById(R.id.fragment_password_recovery_start_layout);
        mDescriptionTextView = mView.findViewById(R.id.fragment_password_recovery_description_text_view);
        mLoginTextView = mView.findViewById(R.id.fragment_password_recovery_login_text_view);
        mCheckLayout = mView.findViewById(R.id.fragment_password_recovery_check_layout);
        mCodeView = mView.findViewById(R.id.fragment_password_recovery_verification_code_view);
        mTimerLayout = mView.findViewById(R.id.fragment_password_recovery_verification_code_timer_layout);
        mTimerTextView = mView.findViewById(R.id.fragment_password_recovery_verification_code_timer_text_view);
        mSendCodeAgainLayout = mView.findViewById(R.id.fragment_password_recovery_verification_send_code_layout);
        mSendCodeAgainButton = mView.findViewById(R.id.fragment_password_recovery_verification_send_code_button);
        // Resend reuses the start flow rather than a separate request.
        mSendCodeAgainButton.setOnClickListener(this::handleRetryClick);
        mFinishLayout = mView.findViewById(R.id.fragment_password_recovery_finish_layout);
        mNewPasswordInputLayout = mView.findViewById(R.id.fragment_password_recovery_new_password_layout);
        mNewPasswordEditText = mView.findViewById(R.id.fragment_password_recovery_new_password_edit_text);
        mNewPasswordRepeatInputLayout = mView.findViewById(R.id.fragment_password_recovery_new_password_repeat_layout);
        mNewPasswordRepeatEditText = mView.findViewById(R.id.fragment_password_recovery_new_password_repeat_edit_text);
        mNextButton = mView.findViewById(R.id.fragment_password_recovery_next_button);
        // Puts the screen in its first state and binds Next to the start action.
        setRecoveryStep(RecoveryStep.START);
    }

    private void handleCheckClick(View view) {
        checkPasswordRecoveryCode();
    }

    private void handleStartClick(View view) {
        startPasswordRecovery();
    }

    private void handleRetryClick(View view) {
        startPasswordRecovery();
    }

    /**
     * The code view reports completeness after each change, and Next is enabled only when every
     * slot is filled; the text and slot list are ignored.
     */
    private void handleNextEnabledChanged(String sequence, ArrayList ids, boolean isComplete) {
        mNextButton.setEnabled(isComplete);
    }

    private void handleFinishClick(View view) {
        finishPasswordRecovery();
    }

    /**
     * Next is first enabled, and CHECK and FINISH then disable it until their input is valid. Each
     * step rebinds Next's click handler and shows only its own layout.
     */
    private void setRecoveryStep(RecoveryStep step) {
        mCurrentRecoveryStep = step;
        mNextButton.setEnabled(true);
        switch (mCurrentRecoveryStep) {
            case START:
                // The phone number takes precedence over the email, matching the order used by
                // every request method.
                if (!mBundlePhoneNumber.isEmpty()) {
                    mDescriptionTextView.setText(R.string.fragment_password_recovery_phone_number);
                    mLoginTextView.setText(mBundlePhoneNumber);
                } else if (!mBundleEmail.isEmpty()) {
                    mDescriptionTextView.setText(R.string.fragment_password_recovery_email);
                    mLoginTextView.setText(mBundleEmail);
                }
                mNextButton.setOnClickListener(this::handleStartClick);
                mStartLayout.setVisibility(View.VISIBLE);
                mCheckLayout.setVisibility(View.GONE);
                mFinishLayout.setVisibility(View.GONE);
                break;
            case CHECK:
                // Stays disabled until handleNextEnabledChanged reports a complete code.
                mNextButton.setEnabled(false);
                mCheckLayout.setVisibility(View.VISIBLE);
                mStartLayout.setVisibility(View.GONE);
                mFinishLayout.setVisibility(View.GONE);
                mCodeView.setOnSlotsTextChangedListener(this::handleNextEnabledChanged);
                mNextButton.setOnClickListener(this::handleCheckClick);
                // A new timer is built and then started through onTimerFinish(false), which shows
                // the countdown and hides resend.
                initTimer();
                onTimerFinish(false);
                break;
            case FINISH:
                // The countdown is stopped, since resend is no longer reachable once the code is
                // accepted.
                mNextButton.setEnabled(false);
                mTimer.cancel();
                mNewPasswordEditText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        mNewPassword = s.toString();
                        // The minimum length is 6. For example, "abc12" (5 characters) shows the
                        // short-password error and locks the repeat field.
                        if (mNewPassword.length() < 6) {
                            mNewPasswordInputLayout.setError(getString(R.string.fragment_password_recovery_short_password));
                            mNewPasswordRepeatEditText.setEnabled(false);
                        } else {
                            mNewPasswordInputLayout.setError(null);
                            mNewPasswordRepeatEditText.setEnabled(true);
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });
                // The repeat field starts locked and is unlocked by the first watcher once the
                // password reaches 6 characters.
                mNewPasswordRepeatEditText.setEnabled(false);
                mNewPasswordRepeatEditText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        mNewPasswordRepeat = s.toString();
                        // Compares against the current new password. For example, "secret1"
                        // against "secret" shows the mismatch error and keeps Next disabled, and
                        // an exact match enables it.
                        if (!mNewPassword.equals(mNewPasswordRepeat)) {
                            mNewPasswordRepeatInputLayout.setError(getString(R.string.fragment_password_recovery_incorrect_password));
                            mNextButton.setEnabled(false);
                        } else {
                            mNewPasswordRepeatInputLayout.setError(null);
                            mNextButton.setEnabled(true);
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });
                mNextButton.setOnClickListener(this::handleFinishClick);
                mFinishLayout.setVisibility(View.VISIBLE);
                mStartLayout.setVisibility(View.GONE);
                mCheckLayout.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Returns to the previous destination on the navigation back stack.
     */
    private void navigateBack(View view) {
        getNavigation().popBackStack();
    }

    @Override
    public String getFragmentTag() {
        // Uses the fully qualified class name as the tag.
        return TAG;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching, so the fragment manager adds the view itself.
        mView = inflater.inflate(R.layout.fragment_password_recovery, container, false);
        // A non-empty phone argument wins over the email; only one identifier is ever stored.
        if (getArguments().getString("BUNDLE_PHONE_NUMBER") != null && !getArguments().getString("BUNDLE_PHONE_NUMBER").isEmpty()) {
            mBundlePhoneNumber = getArguments().getString("BUNDLE_PHONE_NUMBER");
            // Every non-digit character is stripped before parsing. A value with no digits leaves
            // an empty string, which Long.valueOf rejects with NumberFormatException.
            mPhoneNumberLong = Long.valueOf(mBundlePhoneNumber.replaceAll("[\\D]", ""));
        } else if (getArguments().getString("BUNDLE_EMAIL") != null && !getArguments().getString("BUNDLE_EMAIL").isEmpty()) {
            mBundleEmail = getArguments().getString("BUNDLE_EMAIL");
        } else {
            // With neither argument, the fragment pops itself, and both identifier fields stay
            // empty.
            getNavigation().popBackStack();
        }
        initViews();
        // The view model is scoped to this fragment, so it survives view recreation but not
        // removal of the fragment.
        mViewModel = new ViewModelProvider(this).get(PasswordRecoveryViewModel.class);
        return mView;
    }

    @Override
    public void onDestroyView() {
        // Cancelling the countdown keeps ticks from writing to the timer text view after the view
        // is torn down.
        super.onDestroyView();
        if (mTimer != null) {
            mTimer.cancel();
        }
    }

    /**
     * The steps run in declaration order, each reached only through a success handler.
     */
    public enum RecoveryStep {
        START,
        CHECK,
        FINISH;
    }

    // Static entry points for the click and result listeners that name these handlers.
    public static void onBackClick(PasswordRecoveryFragment fragment, View view) {
        // Each static entry point forwards to the matching private handler on the given fragment
        // instance.
        fragment.navigateBack(view);
    }

    public static void onSendClick(PasswordRecoveryFragment fragment, View view) {
        // Same action as the START step's Next click.
        fragment.handleStartClick(view);
    }

    public static void onSignInClick(PasswordRecoveryFragment fragment, View view) {
        // Runs the code check step.
        fragment.handleCheckClick(view);
    }

    public static void onSubmitClick(PasswordRecoveryFragment fragment, View view) {
        fragment.handleFinishClick(view);
    }

    public static void onRetryClick(PasswordRecoveryFragment fragment, View view) {
        fragment.handleRetryClick(view);
    }

    public static void onFinishEmailResult(PasswordRecoveryFragment fragment, Object result) {
        // The result is cast to Result, so any other object type throws ClassCastException here.
        fragment.handleFinishEmailResult((Result) result);
    }

    public static void onNextEnabledChanged(PasswordRecoveryFragment fragment, String text, ArrayList slots, boolean complete) {
        // Forwards the code view's slot callback, which controls whether Next is enabled during
        // CHECK.
        fragment.handleNextEnabledChanged(text, slots, complete);
    }

    public static void onStartError(PasswordRecoveryFragment fragment, Exception exception) {
        // Forwards a reCAPTCHA failure to the handler that shows the message and re-enables Next.
        fragment.handleStartError(exception);
    }
}
