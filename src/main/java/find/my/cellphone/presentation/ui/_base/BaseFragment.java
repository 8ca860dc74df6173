package find.my.cellphone.presentation.ui._base;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Base of every screen: its tag, the NavController of the hosting graph, and the activity-result,
 * permission and photo helpers. Each helper hands back a new LiveData that gets the one answer of
 * its request.
 */
public abstract class BaseFragment extends Fragment {

    private MutableLiveData<ActivityResult> mActivityResult;
    private MutableLiveData<List> mPermissionsResult;
    private MutableLiveData<File> mPhotoResult;

    // The launchers are registered while the fragment is constructed, as the result API requires.
    private final ActivityResultLauncher<Intent> mActivityResultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), result -> mActivityResult.setValue(result));

    private final ActivityResultLauncher<String[]> mPermissionsLauncher = registerForActivityResult(
            new ActivityResultContracts.RequestMultiplePermissions(), this::onPermissionsResult);

    private final ActivityResultLauncher<Void> mCameraLauncher = registerForActivityResult(
            new ActivityResultContracts.TakePicturePreview(), this::onCameraResult);

    private final ActivityResultLauncher<String> mGalleryLauncher = registerForActivityResult(
            new ActivityResultContracts.GetContent(), this::onGalleryResult);

    public abstract String getFragmentTag();

    public NavController getNavigation() {
        return NavHostFragment.findNavController(this);
    }

    public LiveData<ActivityResult> startForResult(Intent intent) {
        mActivityResult = new MutableLiveData<>();
        mActivityResultLauncher.launch(intent);
        return mActivityResult;
    }

    /**
     * Answers with one Boolean per permission asked, in the order asked.
     */
    public LiveData<List> checkPermissions(String... permissions) {
        mPermissionsResult = new MutableLiveData<>();
        mPermissionsLauncher.launch(permissions);
        return mPermissionsResult;
    }

    public boolean isPermissionsGranted(List permissions) {
        if (permissions == null || permissions.isEmpty()) {
            return false;
        }
        for (Object granted : permissions) {
            if (!Boolean.TRUE.equals(granted)) {
                return false;
            }
        }
        return true;
    }

    /**
     * The camera's picture is written to a file in the cache; no picture gives no answer.
     */
    public LiveData<File> getPhotoFromCamera() {
        mPhotoResult = new MutableLiveData<>();
        mCameraLauncher.launch(null);
        return mPhotoResult;
    }

    /**
     * The picked image is copied to a file in the cache; nothing picked gives no answer.
     */
    public LiveData<File> getPhotoFromGallery() {
        mPhotoResult = new MutableLiveData<>();
        mGalleryLauncher.launch("image/*");
        return mPhotoResult;
    }

    private void onPermissionsResult(Map<String, Boolean> result) {
        mPermissionsResult.setValue(new ArrayList<>(result.values()));
    }

    private void onCameraResult(Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        try {
            File file = newPhotoFile();
            try (OutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            mPhotoResult.setValue(file);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onGalleryResult(Uri uri) {
        if (uri == null) {
            return;
        }
        try {
            File file = newPhotoFile();
            try (InputStream in = requireContext().getContentResolver().openInputStream(uri);
                 OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                for (int read; (read = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, read);
                }
            }
            mPhotoResult.setValue(file);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private File newPhotoFile() {
        return new File(requireContext().getCacheDir(), "photo_" + System.currentTimeMillis() + ".jpg");
    }
}
