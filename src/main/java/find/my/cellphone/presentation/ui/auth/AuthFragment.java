/*
 * Drives a sign-in screen where the user enters a phone number or an email, and asks for a
 * password only once the server confirms that account exists. The current AuthState decides what a
 * tap on the next button does in proceedToNext. Each request returns a fresh LiveData from
 * AuthViewModel, observed with the view lifecycle owner, whose loading, success and error results
 * move the screen between states. Unknown accounts get a dialog that leads to registration, and
 * phone registration passes a reCAPTCHA check first. changeState is the one place that records the
 * state and sets which inputs are visible and editable.
 */
package find.my.cellphone.presentation.ui.auth;

import app.analytics.AnalyticsUtil;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.gms.safetynet.SafetyNet;
import com.google.android.gms.safetynet.SafetyNetApi;
import com.google.android.material.textfield.TextInputLayout;
import com.hbb20.CountryCodePicker;

import app.dialogs.LoginNotExistDialog;

import find.my.cellphone.R;
import find.my.cellphone.presentation.App;
import find.my.cellphone.presentation.ui._base.BaseFragment;
import find.my.cellphone.presentation.views.top_alert.TopAlert;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;

import utils.ClientInfo;

public class AuthFragment extends BaseFragment {

    /**
     * The two *_INPUT states ask only for an identifier. The two *_WITH_PASSWORD_INPUT states lock
     * the identifier that was already checked and show the password field.
     */
    public enum AuthState {
        PHONE_NUMBER_INPUT,
        EMAIL_INPUT,
        PHONE_NUMBER_WITH_PASSWORD_INPUT,
        EMAIL_WITH_PASSWORD_INPUT
    }

    /**
     * Holds the fully qualified class name, returned by getFragmentTag.
     */
    public static final String TAG = AuthFragment.class.getName();

    private View mView;
    private AuthViewModel mViewModel;

    private TextView mPhoneNumberTitleTextView;
    private View mPhoneNumberTitleSelectionView;
    private ConstraintLayout mPhoneNumberLayout;
    private CountryCodePicker mPhoneNumberCountryCodePicker;
    private EditText mPhoneNumberEditText;
    private ImageView mPhoneNumberClearImageView;

    private TextView mEmailTitleTextView;
    private View mEmailTitleSelectionView;
    private ConstraintLayout mEmailLayout;
    private EditText mEmailEditText;
    private ImageView mEmailClearImageView;

    private TextInputLayout mPasswordTextInputLayout;
    private EditText mPasswordEditText;

    private Button mNextButton;
    private Button mForgotPasswordButton;

    /**
     * Selects the branch that proceedToNext runs. Apart from this initializer, only changeState
     * assigns it, so the visible layout and this value change together.
     */
    private AuthState mCurrentState = AuthState.PHONE_NUMBER_INPUT;

    @Override
    public String getFragmentTag() {
        return TAG;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment's container attaches the returned view
        // itself.
        mView = inflater.inflate(R.layout.fragment_auth, container, false);

        // Scoped to this fragment, so the same AuthViewModel instance is returned across
        // configuration changes while the fragment lives.
        mViewModel = new ViewModelProvider(this).get(AuthViewModel.class);

        // initViews needs mView already inflated, because every findViewById call runs on it.
        initViews();

        return mView;
    }

    private void initViews() {
        mPhoneNumberTitleTextView = mView.findViewById(R.id.fragment_auth_phone_number_title_text_view);
        mPhoneNumberTitleSelectionView = mView.findViewById(R.id.fragment_auth_phone_number_selection_view);
        mPhoneNumberLayout = mView.findViewById(R.id.fragment_auth_phone_number_layout);
        mPhoneNumberCountryCodePicker = mView.findViewById(R.id.fragment_auth_country_code_picker);
        mPhoneNumberEditText = mView.findViewById(R.id.fragment_auth_phone_number_edit_text);
        mPhoneNumberClearImageView = mView.findViewById(R.id.fragment_auth_phone_number_clear_image_view);

        mEmailTitleTextView = mView.findViewById(R.id.fragment_auth_email_title_text_view);
        mEmailTitleSelectionView = mView.findViewById(R.id.fragment_auth_email_selection_view);
        mEmailLayout = mView.findViewById(R.id.fragment_auth_email_layout);
        mEmailEditText = mView.findViewById(R.id.fragment_auth_email_edit_text);
        mEmailClearImageView = mView.findViewById(R.id.fragment_auth_email_clear_image_view);

        mPasswordTextInputLayout = mView.findViewById(R.id.fragment_auth_password_input_layout);
        mPasswordEditText = mView.findViewById(R.id.fragment_auth_password_edit_text);

        mNextButton = mView.findViewById(R.id.fragment_auth_next_button);
        mForgotPasswordButton = mView.findViewById(R.id.fragment_auth_forgot_password_button);
        mForgotPasswordButton.setOnClickListener(this::navigateToPasswordRecovery);

        mPhoneNumberTitleTextView.setOnClickListener(this::showPhoneNumberInput);
        mEmailTitleTextView.setOnClickListener(this::showEmailInput);
        mPhoneNumberClearImageView.setOnClickListener(this::resetPhoneNumberInput);
        mEmailClearImageView.setOnClickListener(this::resetEmailInput);
        mNextButton.setOnClickListener(this::proceedToNext);

        // Runs last because changeState touches nearly every view found above. It also makes the
        // first screen match the initial mCurrentState, with empty fields.
        changeState(AuthState.PHONE_NUMBER_INPUT);
    }

    private void navigateToPasswordRecovery(View view) {
        Bundle bundle = new Bundle();
        // The phone number wins when both fields hold text. If both are empty, an empty bundle is
        // passed and the recovery screen gets no prefill.
        if (!mPhoneNumberEditText.getText().toString().isEmpty()) {
            // The picker's code is joined to the typed digits with no separator. For example, "+1"
            // and "5551234" give "+15551234".
            bundle.putString("BUNDLE_PHONE_NUMBER", mPhoneNumberCountryCodePicker.getSelectedCountryCodeWithPlus() + mPhoneNumberEditText.getText().toString());
        } else if (!mEmailEditText.getText().toString().isEmpty()) {
            bundle.putString("BUNDLE_EMAIL", mEmailEditText.getText().toString());
        }
        getNavigation().navigate(R.id.action_fragment_auth_to_fragment_password_recovery, bundle, null);
    }

    private void showPhoneNumberInput(View view) {
        changeState(AuthState.PHONE_NUMBER_INPUT);
    }

    private void showEmailInput(View view) {
        changeState(AuthState.EMAIL_INPUT);
    }

    /**
     * The clear icon goes back to identifier entry. changeState also empties both text fields, so
     * the checked number is dropped.
     */
    private void resetPhoneNumberInput(View view) {
        changeState(AuthState.PHONE_NUMBER_INPUT);
    }

    private void resetEmailInput(View view) {
        changeState(AuthState.EMAIL_INPUT);
    }

    /**
     * The button is disabled here and re-enabled only on paths that call changeState or fail local
     * validation, or get an error answer. While it stays disabled, further taps start no second request.
     */
    private void proceedToNext(View view) {
        mNextButton.setEnabled(false);
        // Result status codes: 1 - loading, 2 - success, 4 - error
        switch (mCurrentState) {
            case PHONE_NUMBER_INPUT: {
                // Built the same way as the recovery prefill, and then captured by the lambdas and
                // dialog below, so later edits to the field do not change it.
                String phoneNumber = mPhoneNumberCountryCodePicker.getSelectedCountryCodeWithPlus() + mPhoneNumberEditText.getText().toString();
                if (ClientInfo.isValidPhoneNumber(phoneNumber)) {
                    // Each tap creates a new LiveData and observer. The observer is removed when
                    // the fragment's view is destroyed, so results that arrive later do not touch
                    // the views.
                    mViewModel.checkIsPhoneExist(phoneNumber).observe(getViewLifecycleOwner(), result -> {
                        // Every emission first hides the loading alert, and the loading case
                        // re-shows it. This keeps the alert visible only while the latest status
                        // is loading.
                        TopAlert.showLoading(getActivity(), false);

                        switch (result.status) {
                            case 2:
                                Boolean isExist = result.data;
                                // On a known account the button is re-enabled and the password
                                // field appears. On an unknown account the button stays disabled
                                // until a dialog callback acts.
                                if (isExist) {
                                    mNextButton.setEnabled(true);
                                    changeState(AuthState.PHONE_NUMBER_WITH_PASSWORD_INPUT);
                                } else {
                                    // The dialog carries the number it offers to register. Its
                                    // phone callbacks either start registration or return to empty
                                    // phone entry, and both paths go through changeState.
                                    LoginNotExistDialog dialog = new LoginNotExistDialog();
                                    dialog.phoneNumber = phoneNumber;
                                    dialog.callback = new LoginNotExistDialog.LoginNotExistCallback() {
                                        @Override
                                        public void onRegisterPhone() {
                                            registerByPhoneNumber(phoneNumber);
                                        }

                                        @Override
                                        public void onLaterPhone() {
                                            changeState(AuthState.PHONE_NUMBER_INPUT);
                                        }
                                    };
                                    dialog.show(getChildFragmentManager(), "wc.r0");
                                }
                                break;
                            case 4:
                                TopAlert.showError(getActivity(), result.errorMessage);
                                mNextButton.setEnabled(true);
                                break;
                            case 1:
                                TopAlert.showLoading(getActivity(), true);
                                break;
                        }
                    });
                } else {
                    // A failed local check re-enables the button at once, because no request was
                    // sent.
                    mNextButton.setEnabled(true);
                    Toast.makeText(App.instance, getString(R.string.fragment_auth_phone_number_invalid), Toast.LENGTH_LONG).show();
                }
                break;
            }

            case PHONE_NUMBER_WITH_PASSWORD_INPUT: {
                // Reads the identifier again from the field. changeState keeps its text but
                // disables editing in this state, so the value is the one that passed the
                // existence check.
                String phoneNumber = mPhoneNumberCountryCodePicker.getSelectedCountryCodeWithPlus() + mPhoneNumberEditText.getText().toString();
                String password = mPasswordEditText.getText().toString();
                // The password gets no local check and goes straight to the server.
                mViewModel.authByPhone(phoneNumber, password).observe(getViewLifecycleOwner(), result -> {
                    TopAlert.showLoading(getActivity(), false);

                    switch (result.status) {
                        case 2:
                            // After a successful login, the push token is refreshed and the
                            // completion event is recorded before leaving for the launch screen.
                            mViewModel.updateFirebaseToken();
                            AnalyticsUtil.trackEvent("auth_completed");
                            getNavigation().navigate(R.id.action_fragment_auth_to_fragment_launch, null, null);
                            break;
                        case 4:
                            TopAlert.showError(getActivity(), result.errorMessage);
                            // Re-entering the same state clears the password and re-enables the
                            // button, while the locked identifier stays as it was.
                            changeState(AuthState.PHONE_NUMBER_WITH_PASSWORD_INPUT);
                            break;
                        case 1:
                            TopAlert.showLoading(getActivity(), true);
                            break;
                    }
                });
                break;
            }

            case EMAIL_INPUT: {
                String email = mEmailEditText.getText().toString();
                // Same flow as the phone branch, but with the email as entered and the email
                // validator.
                if (ClientInfo.isValidEmail(email)) {
                    mViewModel.checkIsEmailExist(email).observe(getViewLifecycleOwner(), result -> {
                        TopAlert.showLoading(getActivity(), false);

                        switch (result.status) {
                            case 2:
                                Boolean isExist = result.data;
                                if (isExist) {
                                    mNextButton.setEnabled(true);
                                    changeState(AuthState.EMAIL_WITH_PASSWORD_INPUT);
                                } else {
                                    // The email variant uses the dialog's email fields and
                                    // callbacks.
                                    LoginNotExistDialog dialog = new LoginNotExistDialog();
                                    dialog.email = email;
                                    dialog.callback = new LoginNotExistDialog.LoginNotExistCallback() {
                                        @Override
                                        public void onRegisterEmail() {
                                            // Email registration navigates at once with no
                                            // changeState, so the button is not re-enabled on this
                                            // path.
                                            registerByEmail(email);
                                        }

                                        @Override
                                        public void onLaterEmail() {
                                            changeState(AuthState.EMAIL_INPUT);
                                        }
                                    };
                                    dialog.show(getChildFragmentManager(), "wc.r0");
                                }
                                break;
                            case 4:
                                TopAlert.showError(getActivity(), result.errorMessage);
                                mNextButton.setEnabled(true);
                                break;
                            case 1:
                                TopAlert.showLoading(getActivity(), true);
                                break;
                        }
                    });

                } else {
                    mNextButton.setEnabled(true);
                    Toast.makeText(App.instance, getString(R.string.fragment_auth_email_invalid), Toast.LENGTH_LONG).show();
                }
                break;
            }

            case EMAIL_WITH_PASSWORD_INPUT: {
                String email = mEmailEditText.getText().toString();
                String password = mPasswordEditText.getText().toString();
                // Mirrors the phone login branch, with the same success and error handling.
                mViewModel.authByEmail(email, password).observe(getViewLifecycleOwner(), result -> {
                    TopAlert.showLoading(getActivity(), false);

                    switch (result.status) {
                        case 2:
                            mViewModel.updateFirebaseToken();
                            AnalyticsUtil.trackEvent("auth_completed");
                            getNavigation().navigate(R.id.action_fragment_auth_to_fragment_launch, null, null);
                            break;
                        case 4:
                            TopAlert.showError(getActivity(), result.errorMessage);
                            // As in the phone branch, the password is cleared and the button
                            // re-enabled for another attempt.
                            changeState(AuthState.EMAIL_WITH_PASSWORD_INPUT);
                            break;
                        case 1:
                            TopAlert.showLoading(getActivity(), true);
                            break;
                    }
                });
                break;
            }
        }
    }

    /**
     * The first switch sets the identifier controls for each state. The second switch sets the
     * controls that the two input states share and the two password states share.
     */
    private void changeState(AuthState state) {
        mCurrentState = state;
        switch (state) {
            case PHONE_NUMBER_INPUT:
                mNextButton.setEnabled(true);

                mPhoneNumberCountryCodePicker.setCcpClickable(true);
                mPhoneNumberEditText.setEnabled(true);
                // Both identifier fields are emptied whenever an input state is entered, so
                // switching tabs or tapping a clear icon starts from blank text.
                mPhoneNumberEditText.setText(null);
                mPhoneNumberTitleSelectionView.setVisibility(View.VISIBLE);
                mPhoneNumberLayout.setVisibility(View.VISIBLE);
                mPhoneNumberClearImageView.setVisibility(View.GONE);

                mEmailEditText.setEnabled(true);
                mEmailEditText.setText(null);
                mEmailTitleSelectionView.setVisibility(View.GONE);
                mEmailLayout.setVisibility(View.GONE);

                break;

            case EMAIL_INPUT:
                mNextButton.setEnabled(true);

                mPhoneNumberEditText.setEnabled(true);
                mPhoneNumberEditText.setText(null);
                mPhoneNumberTitleSelectionView.setVisibility(View.GONE);
                mPhoneNumberLayout.setVisibility(View.GONE);
                mPhoneNumberClearImageView.setVisibility(View.GONE);

                mEmailEditText.setEnabled(true);
                mEmailEditText.setText(null);
                mEmailTitleSelectionView.setVisibility(View.VISIBLE);
                mEmailLayout.setVisibility(View.VISIBLE);

                break;

            case PHONE_NUMBER_WITH_PASSWORD_INPUT:
                mNextButton.setEnabled(true);

                // The identifier stays visible but becomes read-only, so the password is always
                // paired with the identifier that was checked. Only PHONE_NUMBER_INPUT makes the
                // picker clickable again.
                mPhoneNumberCountryCodePicker.setCcpClickable(false);
                mPhoneNumberEditText.setEnabled(false);
                mPhoneNumberTitleSelectionView.setVisibility(View.VISIBLE);
                mPhoneNumberLayout.setVisibility(View.VISIBLE);
                mPhoneNumberClearImageView.setVisibility(View.VISIBLE);

                mEmailEditText.setEnabled(false);
                mEmailTitleSelectionView.setVisibility(View.GONE);
                mEmailLayout.setVisibility(View.GONE);
                mEmailClearImageView.setVisibility(View.GONE);

                break;

            case EMAIL_WITH_PASSWORD_INPUT:
                mNextButton.setEnabled(true);

                mPhoneNumberEditText.setEnabled(false);
                mPhoneNumberTitleSelectionView.setVisibility(View.GONE);
                mPhoneNumberLayout.setVisibility(View.GONE);
                mPhoneNumberClearImageView.setVisibility(View.GONE);

                mEmailEditText.setEnabled(false);
                mEmailTitleSelectionView.setVisibility(View.VISIBLE);
                mEmailLayout.setVisibility(View.VISIBLE);
                mEmailClearImageView.setVisibility(View.VISIBLE);

                break;
        }

        // The email clear icon is hidden here for the input states, because the first switch sets
        // it only in the password states.
        switch (state) {
            case PHONE_NUMBER_INPUT:
            case EMAIL_INPUT:
                mEmailClearImageView.setVisibility(View.GONE);

                mPasswordTextInputLayout.setVisibility(View.GONE);
                mForgotPasswordButton.setVisibility(View.GONE);
                break;
            case PHONE_NUMBER_WITH_PASSWORD_INPUT:
            case EMAIL_WITH_PASSWORD_INPUT:
                // Entering either password state always starts with an empty password, including
                // after a failed login.
                mPasswordEditText.setText(null);
                mPasswordTextInputLayout.setVisibility(View.VISIBLE);
                mForgotPasswordButton.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void registerByPhoneNumber(String phoneNumber) {
        // Resets to phone entry first. This empties the field, which is harmless because the
        // number arrives as the parameter.
        changeState(AuthState.PHONE_NUMBER_INPUT);

        // Asks SafetyNet to run a reCAPTCHA check for the current activity and returns a Task
        // holding the token response.
        Task<SafetyNetApi.RecaptchaTokenResponse> task = SafetyNet.getClient(getActivity()).verifyWithRecaptcha("placeholder-recaptcha-site-key");
        // The success listener runs on the main thread because handleRecaptchaResult navigates and
        // shows alerts.
        task.addOnSuccessListener(TaskExecutors.MAIN_THREAD, response -> handleRecaptchaResult(phoneNumber, response));
        // On failure, the exception's localized message is shown and the user stays on phone
        // entry.
        task.addOnFailureListener(exception -> TopAlert.showError(getActivity(), exception.getLocalizedMessage()));
    }

    private void handleRecaptchaResult(String phoneNumber, SafetyNetApi.RecaptchaTokenResponse response) {
        // Only a non-empty token leads to the verification screen, which receives both the number
        // and the token.
        if (!response.getTokenResult().isEmpty()) {
            Bundle bundle = new Bundle();
            bundle.putString("BUNDLE_PHONE_NUMBER", phoneNumber);
            bundle.putString("RECAPTCHA_TOKEN", response.getTokenResult());
            getNavigation().navigate(R.id.action_fragment_auth_to_fragment_sign_up_verification, bundle, null);
        } else {
            TopAlert.showError(getActivity(), "");
        }
    }

    private void registerByEmail(String email) {
        // Email sign-up skips the reCAPTCHA step and passes only the address.
        Bundle bundle = new Bundle();
        bundle.putString("BUNDLE_EMAIL", email);
        getNavigation().navigate(R.id.action_fragment_auth_to_fragment_sign_up_verification, bundle, null);
    }

    // Static entry points for the click and result listeners that name these handlers.
    public static void onEmailClearClicked(AuthFragment fragment, View view) {
        fragment.resetEmailInput(view);
    }

    /**
     * Runs the same disable-first path as a tap on the next button.
     */
    public static void onNextClicked(AuthFragment fragment, View view) {
        fragment.proceedToNext(view);
    }

    public static void onEmailTitleClicked(AuthFragment fragment, View view) {
        fragment.showEmailInput(view);
    }

    public static void onForgotPasswordClicked(AuthFragment fragment, View view) {
        fragment.navigateToPasswordRecovery(view);
    }

    public static void onPhoneClearClicked(AuthFragment fragment, View view) {
        fragment.resetPhoneNumberInput(view);
    }

    public static void onPhoneTitleClicked(AuthFragment fragment, View view) {
        fragment.showPhoneNumberInput(view);
    }
}
