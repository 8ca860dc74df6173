/*
 * Intro step that requests background location access. Allow calls checkPermissions for
 * ACCESS_BACKGROUND_LOCATION and moves to the battery optimization step once the returned LiveData
 * emits, whatever the granted list holds. Later takes the same navigation action directly, and the
 * back image pops the back stack.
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

public class LocationBackgroundStepFragment extends BaseFragment {
    /**
     * Built from LocationStepFragment's class, so getFragmentTag here returns the same string as
     * that fragment and the foreground step.
     */
    public static final String TAG = LocationStepFragment.class.getName();

    private View mView;
    private PermissionPreview mPermissionPreview;
    private ImageView mBackImageView;
    private Button mAllowButton;
    private Button mLaterButton;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_location_background_step, container, false);

        initViews();

        return mView;
    }

    @Override
    public String getFragmentTag() {
        return TAG;
    }


    private void initViews() {
        mPermissionPreview = mView.findViewById(R.id.fragment_location_background_step_permission_preview);
        mPermissionPreview.fill(R.drawable.ic_location_marker_filled, R.string.fragment_location_background_step_permission_title, R.string.fragment_location_background_step_permission_accent, R.string.fragment_location_background_step_permission_secondary);

        mBackImageView = mView.findViewById(R.id.fragment_location_background_step_back_image_view);
        mBackImageView.setOnClickListener(this::navigateBack);

        mAllowButton = mView.findViewById(R.id.fragment_location_background_step_permissions_allow_button);
        mAllowButton.setOnClickListener(this::requestBackgroundPermission);

        mLaterButton = mView.findViewById(R.id.fragment_location_background_step_later_button);
        mLaterButton.setOnClickListener(this::goToBatteryStep);
    }


    private void navigateBack(View view) {
        getNavigation().popBackStack();
    }

    private void requestBackgroundPermission(View view) {
        // Observed with the view's lifecycle owner, so navigation is attempted only while this
        // fragment's view still exists.
        checkPermissions(Manifest.permission.ACCESS_BACKGROUND_LOCATION).observe(getViewLifecycleOwner(), this::goToBatteryStepOnPermission);
    }

    /**
     * The raw List is ignored, so a denied permission advances exactly as a granted one does.
     */
    private void goToBatteryStepOnPermission(List result) {
        getNavigation().navigate(R.id.action_fragment_location_background_step_to_fragment_battery_optimization_step, null, null);
    }

    private void goToBatteryStep(View view) {
        getNavigation().navigate(R.id.action_fragment_location_background_step_to_fragment_battery_optimization_step, null, null);
    }

    // Static entry points for the click and result listeners that name these handlers.
    public static void onOpenSettingsClick(LocationBackgroundStepFragment fragment, View view) {
        fragment.requestBackgroundPermission(view);
    }

    /**
     * Same target as onOpenSettingsClick; both start the background permission request.
     */
    public static void onAllowClick(LocationBackgroundStepFragment fragment, View view) {
        fragment.requestBackgroundPermission(view);
    }

    public static void onLaterClick(LocationBackgroundStepFragment fragment, View view) {
        fragment.goToBatteryStep(view);
    }

    /**
     * Forwards the list, but the target never reads it.
     */
    public static void onPermissionGranted(LocationBackgroundStepFragment fragment, List result) {
        fragment.goToBatteryStepOnPermission(result);
    }
}
