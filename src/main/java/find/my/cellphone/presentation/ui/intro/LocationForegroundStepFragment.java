/*
 * Intro step that requests coarse and fine location together. PrivacyPolicyStepFragment routes
 * here on API 29 and later. Allow moves on to the background location step once checkPermissions
 * emits, whatever was granted. Later goes there directly, and the back image pops the back stack.
 */
package find.my.cellphone.presentation.ui.intro;

import android.Manifest;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import find.my.cellphone.R;
import find.my.cellphone.presentation.ui._base.BaseFragment;

import java.util.List;

public class LocationForegroundStepFragment extends BaseFragment {
    /**
     * Built from LocationStepFragment's class, so the tag matches that fragment's and the
     * background step's.
     */
    public static final String TAG = LocationStepFragment.class.getName();
    
    private View mView;
    private Button mAllowButton;
    private Button mLaterButton;
    private ImageView mBackImageView;
    private PermissionPreview mPermissionPreview;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_location_foreground_step, container, false);

        initViews();

        return mView;
    }

    @Override
    public String getFragmentTag() {
        return TAG;
    }

    private void initViews() {
        mPermissionPreview = mView.findViewById(R.id.fragment_location_foreground_step_permission_preview);
        mPermissionPreview.fill(R.drawable.ic_location_marker_filled, R.string.fragment_location_foreground_step_permission_title, R.string.fragment_location_foreground_step_permission_accent, R.string.fragment_location_foreground_step_permission_secondary);

        mBackImageView = mView.findViewById(R.id.fragment_location_foreground_step_back_image_view);
        mBackImageView.setOnClickListener(this::navigateBack);

        mAllowButton = mView.findViewById(R.id.fragment_location_foreground_step_permissions_allow_button);
        mAllowButton.setOnClickListener(this::requestLocationPermissions);

        mLaterButton = mView.findViewById(R.id.fragment_location_foreground_step_later_button);
        mLaterButton.setOnClickListener(this::goToBackgroundStep);
    }


    private void navigateBack(View view) {
        getNavigation().popBackStack();
    }

    private void requestLocationPermissions(View view) {
        // Both permissions go in one checkPermissions call, and any list the LiveData emits
        // triggers the move to the background step.
        checkPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION).observe(getViewLifecycleOwner(), this::goToBackgroundStepOnPermission);
    }

    /**
     * The result list is not read, so denying location still leads to the background step.
     */
    private void goToBackgroundStepOnPermission(List result) {
        getNavigation().navigate(R.id.action_fragment_location_foreground_step_to_fragment_location_background_step, null, null);
    }


    /**
     * Same action as the permission path, so Later and Allow reach the same destination.
     */
    private void goToBackgroundStep(View view) {
        getNavigation().navigate(R.id.action_fragment_location_foreground_step_to_fragment_location_background_step, null, null);
    }

    // Static entry points for the click and result listeners that name these handlers.
    public static void onAllowClick(LocationForegroundStepFragment fragment, View view) {
        fragment.requestLocationPermissions(view);
    }

    public static void onLaterClick(LocationForegroundStepFragment fragment, View view) {
        fragment.goToBackgroundStep(view);
    }

    public static void onBackClick(LocationForegroundStepFragment fragment, View view) {
        fragment.navigateBack(view);
    }
}
