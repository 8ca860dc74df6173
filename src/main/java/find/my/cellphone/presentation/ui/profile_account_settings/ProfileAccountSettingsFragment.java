/*
 * Shows and edits the signed-in user's account. The view model's current-user LiveData drives the
 * screen. A status-2 Result fills the photo, login, name and status views, and only then are the
 * save, photo, password and remove-account buttons wired. Saving writes the edited fields into the
 * same User object and pops back once the update succeeds. Choosing a photo runs through a dialog,
 * a permission check, a camera or gallery picker and an upload, and then the current user is
 * observed again so the screen refreshes. Account removal starts from RemoveAccountDialog, and a
 * successful result navigates to the launch screen.
 */
package find.my.cellphone.presentation.ui.profile_account_settings;

import android.Manifest;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import app.dialogs.ChangePasswordDialog;
import app.dialogs.ChoosePhotoDialog;
import app.dialogs.GlideImageHelper;
import app.dialogs.RemoveAccountDialog;

import find.my.cellphone.R;
import find.my.cellphone.presentation.ui._base.BaseFragment;
import find.my.cellphone.presentation.views.top_alert.TopAlert;

import java.io.File;
import java.util.List;

import app.callbacks2.Result;

import model.User;

import callbacks.FragmentCallback;

public class ProfileAccountSettingsFragment extends BaseFragment {

    /**
     * Canonical class name, which is what getFragmentTag reports for this screen.
     */
    public static final String TAG = ProfileAccountSettingsFragment.class.getCanonicalName();

    public ProfileAccountSettingsViewModel mViewModel;
    /**
     * Null until onGetCurrentUser receives status 2. The button listeners that read it are
     * attached in the same branch that assigns it.
     */
    public User mUser = null;

    private View mView;
    private CircleImageView mUserPhotoImageView;
    private TextView mUserLoginTextView;
    private EditText mUserNameEditText, mUserStatusEditText;
    private Button mChangePasswordButton, mRemoveAccountButton, mSaveButton;
    private ImageView mBackImageView;


    @Override
    public String getFragmentTag() {
        return TAG;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment manager adds the returned view to
        // the container itself.
        mView = inflater.inflate(R.layout.fragment_profile_account_settings, container, false);
        // Runs before the observer is registered, so every view field is set before a Result can
        // reach onGetCurrentUser.
        initViews();
        // The ViewModelProvider is scoped to this fragment, so the same view model instance
        // survives configuration changes.
        mViewModel = new ViewModelProvider(this).get(ProfileAccountSettingsViewModel.class);
        // Observing with the view lifecycle owner removes the observer when the view is destroyed,
        // even if the fragment itself lives on.
        mViewModel.getCurrentUser().observe(getViewLifecycleOwner(), this::onGetCurrentUser);
        return mView;
    }

    private void initViews() {
        mUserPhotoImageView = mView.findViewById(R.id.fragment_profile_account_settings_photo_image_view);
        mUserLoginTextView = mView.findViewById(R.id.fragment_profile_account_settings_login_text_view);
        mUserNameEditText = mView.findViewById(R.id.fragment_profile_account_settings_name_edit_text);
        mUserStatusEditText = mView.findViewById(R.id.fragment_profile_account_settings_status_edit_text);
        mChangePasswordButton = mView.findViewById(R.id.fragment_profile_account_settings_change_password_button);
        mRemoveAccountButton = mView.findViewById(R.id.fragment_profile_account_settings_remove_account_button);
        mBackImageView = mView.findViewById(R.id.fragment_profile_account_settings_back_image_view);
        // Back is wired at once so the user can leave before any user loads. The other buttons
        // wait for onGetCurrentUser.
        mBackImageView.setOnClickListener(this::onBackClick);
        mSaveButton = mView.findViewById(R.id.fragment_profile_account_settings_save_button);
    }

    private void onBackClick(View view) {
        getNavigation().popBackStack();
    }

    /**
     * Statuses other than 2 are ignored, which leaves the fields empty and the action buttons
     * without listeners.
     */
    private void onGetCurrentUser(Result<User> result) {
        int status = result.status;
        // 2: user loaded
        if (status == 2) {
            mUser = result.data;
            GlideImageHelper.applyPlaceholder(R.color.inactive, Glide.with(this).asDrawable())
                    .load(mUser.photoUrl)
                    .into(mUserPhotoImageView);
            // A null or empty login falls back to the email, so a user who never set a login still
            // sees an identifier.
            mUserLoginTextView.setText((mUser.login != null && !mUser.login.isEmpty())
                    ? mUser.login
                    : mUser.email
            );
            mUserNameEditText.setText(mUser.name);
            mUserStatusEditText.setText(mUser.description);
            // setOnClickListener replaces any earlier listener, so a repeated status-2 delivery
            // does not stack handlers.
            mSaveButton.setOnClickListener(this::onSaveClick);
            mUserPhotoImageView.setOnClickListener(this::onChoosePhotoClick);
            mChangePasswordButton.setOnClickListener(this::onChangePasswordClick);
            mRemoveAccountButton.setOnClickListener(this::onRemoveAccountClick);
        }
    }

    private void changePassword() {
        ChangePasswordDialog dialog = new ChangePasswordDialog();
        // The callback holds this fragment so the password dialog can report back to it.
        dialog.callback = new PasswordChangeCallback(this);
        dialog.show(getChildFragmentManager(), "wc.o");
    }

    /**
     * Status 2 also pops back to the previous screen, and any other status leaves the screen
     * unchanged.
     */
    private void onUpdateResult(Result updateUserResult) {
        int status = updateUserResult.status;
        // 2: success, 4: error
        if (status == 2) {
            TopAlert.showSuccess(getActivity(), getString(R.string.fragment_profile_account_settings_update_success));
            getNavigation().popBackStack();
        } else if (status == 4) {
            // The server's error message is passed as a format argument into the update-error
            // string resource.
            TopAlert.showError(getActivity(), getString(R.string.fragment_profile_account_settings_update_error, updateUserResult.errorMessage));
        }
    }


    private void onChangePasswordClick(View view) {
        changePassword();
    }

    private void onSaveClick(View view) {
        String name = mUserNameEditText.getText().toString();
        String status = mUserStatusEditText.getText().toString();
        // An empty name makes the click do nothing, with no message shown. An empty status is
        // still accepted.
        if (!name.isEmpty()) {
            // The shared User object is changed before the update call, so it holds the edits
            // whatever the result turns out to be.
            mUser.name = name;
            mUser.description = status;
            mViewModel.updateCurrentUser(mUser).observe(getViewLifecycleOwner(), this::onUpdateResult);
        }
    }

    private void onChoosePhotoClick(View view) {
        showChoosePhotoDialog();
    }

    private void showChoosePhotoDialog() {
        ChoosePhotoDialog dialog = new ChoosePhotoDialog();
        // Camera leads to a CAMERA permission check, and gallery leads to a READ_EXTERNAL_STORAGE
        // check. Each has its own result handler.
        dialog.callback = new ChoosePhotoDialog.PhotoChooserCallback() {
            @Override
            public void onCameraChosen() {
                checkCameraPermissions();
            }

            @Override
            public void onGalleryChosen() {
                checkStoragePermissions();
            }
        };
        dialog.show(getChildFragmentManager(), "wc.s");
    }

    private void checkCameraPermissions() {
        checkPermissions(Manifest.permission.CAMERA)
                .observe(getViewLifecycleOwner(), this::onCameraPermissionsGranted);
    }

    private void onCameraPermissionsGranted(List permissions) {
        // When the permission list is not granted, nothing further happens and no message is
        // shown.
        if (isPermissionsGranted(permissions)) {
            getPhotoFromCamera().observe(getViewLifecycleOwner(), this::onGetPhoto);
        }
    }

    private void checkStoragePermissions() {
        checkPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
                .observe(getViewLifecycleOwner(), this::onStoragePermissionsGranted);
    }

    private void onStoragePermissionsGranted(List permissions) {
        if (isPermissionsGranted(permissions)) {
            getPhotoFromGallery().observe(getViewLifecycleOwner(), this::onGetPhoto);
        }
    }

    private void onGetPhoto(File photo) {
        // The chosen file is uploaded against mUser, the user loaded by onGetCurrentUser.
        mViewModel.uploadFile(mUser, photo).observe(getViewLifecycleOwner(), this::onPhotoUploadResult);
    }

    private void onPhotoUploadResult(Result result) {
        int status = result.status;
        // 2: success, 4: error
        if (status == 2) {
            TopAlert.showSuccess(getActivity(), getString(R.string.fragment_profile_account_settings_upload_photo_success));
        } else if (status == 4) {
            TopAlert.showError(getActivity(), result.errorMessage);
        }
        // Runs for every status, not only success, so the photo and fields are re-read from the
        // repository after each upload attempt.
        mViewModel.getCurrentUser().observe(getViewLifecycleOwner(), this::onGetCurrentUser);
    }

    private void onRemoveAccountClick(View view) {
        removeAccount();
    }

    private void removeAccount() {
        RemoveAccountDialog dialog = new RemoveAccountDialog();
        // The listener wraps this fragment so the dialog's outcome can reach it.
        dialog.listener = new FragmentCallback(this);
        dialog.show(getChildFragmentManager(), "wc.z0");
    }

    private void onRemoveAccountResult(Result result) {
        int status = result.status;
        // 2: success, 4: error
        if (status == 2) {
            // Success leaves the settings flow entirely by navigating to the launch destination
            // rather than popping back.
            getNavigation().navigate(R.id.fragment_launch);
        } else if (status == 4) {
            TopAlert.showError(getActivity(), result.errorMessage);
        }
    }

    // Static bridges the merged click listeners in app.dialogs call.
    public static void relayRemoveAccountCall(ProfileAccountSettingsFragment f) { f.mViewModel.removeAccount().observe(f.getViewLifecycleOwner(), f::onRemoveAccountResult); }
    /**
     * These take the fragment as an explicit first argument so callers without an instance method
     * reference can reach the private handlers. The onSaveClick below is a static overload of the
     * private instance method with the same name.
     */
    public static void relayChangePasswordClick(ProfileAccountSettingsFragment f, View v) { f.onChangePasswordClick(v); }
    public static void relayChoosePhotoClick(ProfileAccountSettingsFragment f, View v) { f.onChoosePhotoClick(v); }
    public static void relayRemoveAccountClick(ProfileAccountSettingsFragment f, View v) { f.onRemoveAccountClick(v); }
    public static void relaySaveClick(ProfileAccountSettingsFragment f, View v) { f.onSaveClick(v); }
    public static void onSaveClick(ProfileAccountSettingsFragment f, View v) { f.onSaveClick(v); }

    /** The name app.listeners.ResultCallback gives the password dialog's callback. */
    public static class PasswordChangeCallback extends find.my.cellphone.presentation.ui.profile_account_settings.PasswordChangeCallback {
        /**
         * Passes the fragment to the package-level PasswordChangeCallback, and changePassword
         * installs an instance of this subclass on the dialog.
         */
        public PasswordChangeCallback(ProfileAccountSettingsFragment fragment) {
            super(fragment);
        }
    }

    // Static bridges the merged observers in app.callbacks call.
    public static void relayUpdateResult(ProfileAccountSettingsFragment f, Result r) { f.onUpdateResult(r); }
    public static void relayCurrentUser(ProfileAccountSettingsFragment f, Result r) { f.onGetCurrentUser(r); }
    public static void relayRemoveAccountResult(ProfileAccountSettingsFragment f, Result r) { f.onRemoveAccountResult(r); }
    /**
     * This goes through the same grant check as the observer, so a denied list still stops before
     * the camera opens.
     */
    public static void relayCameraPermissions(ProfileAccountSettingsFragment f, List permissions) { f.onCameraPermissionsGranted(permissions); }
    public static void relayOnGetPhoto(ProfileAccountSettingsFragment f, File photo) { f.onGetPhoto(photo); }
}
