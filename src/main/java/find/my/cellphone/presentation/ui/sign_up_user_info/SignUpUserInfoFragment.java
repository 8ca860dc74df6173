/*
 * Collects a display name and a password typed twice for an account whose login, a phone number or
 * an email, arrives in the fragment arguments, then registers it through SignUpUserInfoViewModel.
 * Each step returns LiveData observed with the view lifecycle owner. The chain runs like this:
 * register; if a photo was picked, fetch the current user and upload the photo; look for an invite
 * code in the launching intent's data or the clipboard; then navigate to the launch screen.
 * mPhotoFile carries the picked file from the picker callbacks to the upload step.
 * mBundlePhoneNumber and mBundleEmail decide which register call is made.
 */
package find.my.cellphone.presentation.ui.sign_up_user_info;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import app.analytics.AnalyticsUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import de.hdodenhof.circleimageview.CircleImageView;

import app.dialogs.ChoosePhotoDialog;
import app.dialogs.GlideImageHelper;

import find.my.cellphone.R;
import find.my.cellphone.presentation.ui._base.BaseFragment;
import find.my.cellphone.presentation.views.top_alert.TopAlert;

import java.io.File;
import java.util.List;

import model.User;

import app.callbacks2.Result;

public class SignUpUserInfoFragment extends BaseFragment {

    public static final String TAG = SignUpUserInfoFragment.class.getCanonicalName();

    private View mView;
    private CircleImageView mUserPhotoImageView;
    private TextView mLoginTextView;
    private EditText mNameEditText;
    private EditText mPasswordEditText;
    private EditText mPasswordRepeatEditText;
    private Button mCreateButton;
    private ImageView mBackImageView;

    private SignUpUserInfoViewModel mViewModel;

    /**
     * An empty string, not null, means absent. checkBundle fills at most one of this and
     * mBundleEmail, and handleCreateClick checks isEmpty on them to choose the register call.
     */
    private String mBundlePhoneNumber = "";
    private String mBundleEmail = "";

    /**
     * Null until the camera or gallery flow delivers a file. onRegister checks it to decide
     * whether the upload step runs.
     */
    private File mPhotoFile;

    @Override
    public String getFragmentTag() {
        return TAG;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_sign_up_user_info, container, false);

        // initViews must run before checkBundle, because checkBundle writes into mLoginTextView.
        initViews();
        checkBundle();

        // The owner is this fragment, so the view model lives in the fragment's ViewModelStore
        // rather than the activity's.
        mViewModel = new ViewModelProvider(this).get(SignUpUserInfoViewModel.class);

        return mView;
    }

    private void initViews() {
        mUserPhotoImageView = mView.findViewById(R.id.fragment_sign_up_user_info_photo_image_view);
        mUserPhotoImageView.setOnClickListener(this::handlePhotoClick);

        mLoginTextView = mView.findViewById(R.id.fragment_sign_up_user_info_login_text_view);
        mNameEditText = mView.findViewById(R.id.fragment_sign_up_user_info_name_edit_text);
        mPasswordEditText = mView.findViewById(R.id.fragment_sign_up_user_info_password_edit_text);
        mPasswordRepeatEditText = mView.findViewById(R.id.fragment_sign_up_user_info_password_repeat_edit_text);
        mCreateButton = mView.findViewById(R.id.fragment_sign_up_user_info_create_button);
        mCreateButton.setOnClickListener(this::handleCreateClick);
        mBackImageView = mView.findViewById(R.id.fragment_sign_up_user_info_back_image_view);
        mBackImageView.setOnClickListener(this::handleBackClick);
    }

    private void checkBundle() {
        // The phone number takes priority: the email key is read only when the phone key is
        // missing or empty. With no usable arguments both fields stay empty, and handleCreateClick
        // then starts no register call.
        if (getArguments() != null && !getArguments().isEmpty()) {
            if (getArguments().getString("BUNDLE_PHONE_NUMBER") != null && !getArguments().getString("BUNDLE_PHONE_NUMBER").isEmpty()) {
                mBundlePhoneNumber = getArguments().getString("BUNDLE_PHONE_NUMBER");
                mLoginTextView.setText(mBundlePhoneNumber);
            } else if (getArguments().getString("BUNDLE_EMAIL") != null && !getArguments().getString("BUNDLE_EMAIL").isEmpty()) {
                mBundleEmail = getArguments().getString("BUNDLE_EMAIL");
                mLoginTextView.setText(mBundleEmail);
            }
        }
    }

    private void handleBackClick(View view) {
        // With inclusive set to true, fragment_auth itself is popped along with every destination
        // above it.
        getNavigation().popBackStack(R.id.fragment_auth, true);
    }

    private void handleCreateClick(View view) {
        String name = mNameEditText.getText().toString();
        String password = mPasswordEditText.getText().toString();
        String passwordRepeat = mPasswordRepeatEditText.getText().toString();

        // Checks run in a fixed order: empty fields first, then length, then whether the two
        // passwords match.
        if (name.isEmpty() || password.isEmpty() || passwordRepeat.isEmpty()) {
            TopAlert.showError(getActivity(), getString(R.string.fragment_sign_up_user_info_not_filled));

        } else if (password.length() < 6) {
            // Length is checked before equality, so a five-character password such as "abc12" gets
            // this message even when the repeat differs.
            TopAlert.showError(getActivity(), getString(R.string.fragment_sign_up_user_info_password_short));

        } else {
            if (password.equals(passwordRepeat)) {
                // If neither login field is set, no request is made and no message is shown.
                if (!mBundlePhoneNumber.isEmpty()) {
                    // Each tap observes a new LiveData, so every tap starts its own registration
                    // request.
                    mViewModel.registerByPhoneNumber(name, mBundlePhoneNumber, password).observe(getViewLifecycleOwner(),
                            this::handleRegisterResult);
                } else if (!mBundleEmail.isEmpty()) {
                    mViewModel.registerByEmail(name, mBundleEmail, password).observe(getViewLifecycleOwner(),
                            this::handleRegisterResult);
                }
            } else {
                TopAlert.showError(getActivity(), getString(R.string.fragment_sign_up_user_info_password_not_equals));
            }
        }
    }

    private void handlePhotoClick(View view) {
        choosePhoto();
    }

    /**
     * {register} -> {upload photo}
     */

    private void handleRegisterResult(Result result) {
        onRegister(result);
    }

    private void handleCurrentUserResult(Result result) {
        onCurrentUserResult(result);
    }

    private void handlePhotoUpdateResult(Result result) {
        onPhotoUpdateResult(result);
    }

    private void onRegister(Result result) {
        // The loading indicator is turned on for every result; doAfterRegister or an error turns it
        // off.
        TopAlert.showLoading(getActivity(), true);

        // Status 2 moves the flow forward and status 4 shows the error. Any other status is ignored here.
        switch (result.status) {
            case 2:
                // With a photo, the flow goes through getCurrentUser and the upload before
                // doAfterRegister, and the loading indicator stays on the whole time.
                if (mPhotoFile != null) {
                    updatePhoto();
                } else {
                    doAfterRegister();
                }
                break;
            // Only this branch turns loading off before the error is shown. Status 2 leaves
            // loading on for the next step.
            case 4:
                TopAlert.showLoading(getActivity(), false);
                TopAlert.showError(getActivity(), result.errorMessage);
                break;
        }
    }

    // Receives the current user and uploads the chosen photo for it
    private void onCurrentUserResult(Result result) {
        switch (result.status) {
            case 2:
                // The cast expects result.data to be a User. The upload status goes to
                // onPhotoUpdateResult.
                mViewModel.uploadFile((User) result.data, mPhotoFile).observe(getViewLifecycleOwner(),
                        this::handlePhotoUpdateResult);
                break;
            // The user is registered; without the user the photo is skipped, as a failed upload is.
            case 4:
                doAfterRegister();
                break;
        }
    }

    private void onPhotoUpdateResult(Result result) {
        // Statuses other than 2 and 4 are ignored, so the flow waits for a final one before moving
        // on.
        switch (result.status) {
            case 2:
            case 4:
                doAfterRegister();
                break;
        }
    }

    private void updatePhoto() {
        // uploadFile needs a User, and this code takes it from getCurrentUser rather than from the
        // register result.
        mViewModel.getCurrentUser().observe(getViewLifecycleOwner(), this::handleCurrentUserResult);
    }

    // Called after registration finishes, with or without a photo upload
    private void doAfterRegister() {
        TopAlert.showLoading(getActivity(), false);

        AnalyticsUtil.trackEvent("registration_completed");

        // The launching intent's data is checked first. The clipboard is read only when that data
        // is missing, empty or has no "/i/".
        Intent intent = getActivity().getIntent();
        ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);

        if (intent != null && intent.getDataString() != null &&
                !intent.getDataString().isEmpty() && intent.getDataString().contains("/i/")) {
            // Takes everything after the last "/i/", skipping its three characters. Data ending in
            // "/i/abc" gives the inviter "abc", and data ending in "/i/" gives an empty string.
            String inviter = intent.getDataString().substring(
                    intent.getDataString().lastIndexOf("/i/") + 3
            );

            // Navigation waits for addInviter to report status 2 or 4.
            mViewModel.addInviter(inviter).observe(getViewLifecycleOwner(), this::navigateAfterInviter);
        } else {
            // Each condition guards the next call against null or empty, so a missing clip, item
            // or text falls through to plain navigation.
            if (clipboard.getPrimaryClip() != null && clipboard.getPrimaryClip().getItemCount() > 0 &&
                    clipboard.getPrimaryClip().getItemAt(0) != null &&
                    clipboard.getPrimaryClip().getItemAt(0).getText() != null &&
                    !clipboard.getPrimaryClip().getItemAt(0).getText().toString().isEmpty() &&
                    clipboard.getPrimaryClip().getItemAt(0).getText().toString().contains("/i/")) {
                // Uses the same last-"/i/" rule as the intent path. For example, clip text ending
                // in "/i/xyz" gives "xyz".
                String inviter = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
                inviter = inviter.substring(
                        inviter.lastIndexOf("/i/") + 3
                );

                // clearPrimaryClip exists from API 28. Older versions set a null clip inside a
                // try, and any exception is dropped so that navigation still happens. Clearing the
                // clip stops a later run of this flow from reading the same text again.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    if (clipboard.hasPrimaryClip()) {
                        clipboard.clearPrimaryClip();
                    }
                } else {
                    try {
                        clipboard.setPrimaryClip(null);
                    } catch (Exception e) {
                        // Could not clear the clipboard...
                    }
                }

                // A clip that ends in "/i/" leaves an empty inviter. In that case the code
                // navigates without calling addInviter.
                if (inviter != null && inviter.length() > 0) {
                    mViewModel.addInviter(inviter).observe(getViewLifecycleOwner(), this::navigateAfterInviter);
                } else {
                    getNavigation().navigate(R.id.action_fragment_sign_up_user_info_to_fragment_launch, null, null);
                }
            } else {
                getNavigation().navigate(R.id.action_fragment_sign_up_user_info_to_fragment_launch, null, null);
            }
        }
    }

    private void navigateAfterInviter(Result result) {
        // Both statuses lead to the launch screen, so a failed addInviter still completes sign-up.
        switch (result.status) {
            case 2:
            case 4:
                getNavigation().navigate(R.id.action_fragment_sign_up_user_info_to_fragment_launch, null, null);
                break;
        }
    }

    private void choosePhoto() {
        ChoosePhotoDialog dialog = new ChoosePhotoDialog();
        // Gallery asks for storage permission and camera asks for camera permission before either
        // picker starts.
        dialog.callback = new ChoosePhotoDialog.PhotoChooserCallback() {
            @Override
            public void onGalleryChosen() {
                checkStoragePermissions();
            }

            @Override
            public void onCameraChosen() {
                checkCameraPermissions();
            }
        };

        dialog.show(getChildFragmentManager(), "wc.s");
    }

    private void checkCameraPermissions() {
        checkPermissions(Manifest.permission.CAMERA).observe(getViewLifecycleOwner(),
                this::onCameraPermissions);
    }

    private void checkStoragePermissions() {
        checkPermissions(Manifest.permission.READ_EXTERNAL_STORAGE).observe(getViewLifecycleOwner(),
                this::onGalleryPermissions);
    }

    private void onCameraPermissions(List permissions) {
        // If permission is denied, nothing follows: no picker opens and no message is shown.
        if (isPermissionsGranted(permissions)) {
            getPhotoFromCamera().observe(getViewLifecycleOwner(), this::setCameraPhoto);
        }
    }

    private void onGalleryPermissions(List permissions) {
        if (isPermissionsGranted(permissions)) {
            getPhotoFromGallery().observe(getViewLifecycleOwner(), this::setGalleryPhoto);
        }
    }

    private void setCameraPhoto(File file) {
        // Replaces any earlier pick, so only the last photo chosen is uploaded after registering.
        mPhotoFile = file;

        // Loads the file through Glide with the placeholder applied by GlideImageHelper using
        // R.color.inactive, then shows it in the circular avatar view.
        RequestBuilder photoRequest = GlideImageHelper.applyPlaceholder(R.color.inactive,
                Glide.with(this).load(mPhotoFile));
        photoRequest.into(mUserPhotoImageView);
    }

    private void setGalleryPhoto(File file) {
        // Same handling as setCameraPhoto: the last file picked from either source wins.
        mPhotoFile = file;

        RequestBuilder photoRequest = GlideImageHelper.applyPlaceholder(R.color.inactive,
                Glide.with(this).load(mPhotoFile));
        photoRequest.into(mUserPhotoImageView);
    }

    // Static entry points for the click and result listeners that name these handlers.
    public static void onChoosePhotoClick(SignUpUserInfoFragment fragment, View view) {
        fragment.handlePhotoClick(view);
    }

    public static void onContinueClick(SignUpUserInfoFragment fragment, View view) {
        fragment.handleCreateClick(view);
    }

    public static void handleBackClick(SignUpUserInfoFragment fragment, View view) {
        fragment.handleBackClick(view);
    }

    public static void handleGalleryPermissions(SignUpUserInfoFragment fragment, List permissions) {
        fragment.onGalleryPermissions(permissions);
    }

    public static void handleGalleryPhoto(SignUpUserInfoFragment fragment, File file) {
        fragment.setGalleryPhoto(file);
    }

    /**
     * The parameter is Object and is cast, so any value that is not a Result throws
     * ClassCastException.
     */
    public static void handleRegisterResult(SignUpUserInfoFragment fragment, Object result) {
        fragment.handleRegisterResult((Result) result);
    }
}
