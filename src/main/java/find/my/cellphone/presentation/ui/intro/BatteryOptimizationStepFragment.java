/*
 * Intro step that asks to exempt the app from battery optimization. Allow disables its own button
 * and checks PowerManager. If the app is already exempt, or the device is below API 23, the step
 * completes at once. Otherwise the system exemption request is launched through startForResult,
 * and the step completes when that activity returns. Later completes right away. completeIntro
 * re-enables Allow and branches on the manufacturer string: the matching vendor gets an extra
 * battery step, and all other devices log "intro_completed" and go to authentication.
 */
package find.my.cellphone.presentation.ui.intro;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.analytics.AnalyticsUtil;

import find.my.cellphone.R;
import find.my.cellphone.presentation.ui._base.BaseFragment;

public class BatteryOptimizationStepFragment extends BaseFragment {
    public static final String TAG = BatteryOptimizationStepFragment.class.getName();

    private View mView;
    private PermissionPreview mPermissionPreview;
    private ImageView mBackImageView;
    private Button mAllowButton;
    private Button mLaterButton;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_battery_optimization_step, container, false);

        initViews();

        return mView;
    }

    @Override
    public String getFragmentTag() {
        return TAG;
    }


    private void initViews() {
        mPermissionPreview = mView.findViewById(R.id.fragment_battery_optimization_step_permission_preview);
        // fill takes an icon, then the title, accent and secondary string resources shown in the
        // preview.
        mPermissionPreview.fill(R.drawable.ic_battery_high, R.string.fragment_battery_optimization_step_permission_title, R.string.fragment_battery_optimization_step_permission_accent, R.string.fragment_battery_optimization_step_permission_secondary);

        mBackImageView = mView.findViewById(R.id.fragment_battery_optimization_step_back_image_view);
        mBackImageView.setOnClickListener(this::navigateBack);

        mAllowButton = mView.findViewById(R.id.fragment_battery_optimization_step_allow_button);
        mAllowButton.setOnClickListener(this::requestBatteryOptimization);

        mLaterButton = mView.findViewById(R.id.fragment_battery_optimization_step_later_button);
        mLaterButton.setOnClickListener(this::handleLaterClick);
    }


    private void navigateBack(View view) {
        getNavigation().popBackStack();
    }

    private void requestBatteryOptimization(View view) {
        // A disabled button ignores clicks, so no second request starts while one is pending;
        // completeIntro turns it back on on every path.
        mAllowButton.setEnabled(false);

        checkBatteryOptimization();
    }


    private void handleLaterClick(View view) {
        completeIntro();
    }


    private void checkBatteryOptimization() {
        // isIgnoringBatteryOptimizations and ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS exist
        // only from API 23 (M), so older devices go straight to completion.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Intent intent = new Intent();

            PowerManager powerManager = (PowerManager) getContext().getSystemService(Context.POWER_SERVICE);

            if (powerManager.isIgnoringBatteryOptimizations(getContext().getPackageName())) {
                completeIntro();
            } else {
                intent.setAction(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                // The request action needs a "package:" URI naming which app to exempt, here this
                // app's own package name.
                intent.setData(Uri.parse("package:" + getContext().getPackageName()));

                // Observed with the view's lifecycle owner, so no callback runs if the view is
                // destroyed before the system screen returns.
                startForResult(intent).observe(getViewLifecycleOwner(), this::handleBatteryResult);
            }
        } else {
            completeIntro();
        }
    }

    /**
     * The result code is not inspected, so declining the exemption also moves the intro forward.
     */
    private void handleBatteryResult(androidx.activity.result.ActivityResult result) {
        completeIntro();
    }

    private void completeIntro() {
        mAllowButton.setEnabled(true);

        // Lower-casing makes the match case-insensitive, so an upper-case manufacturer value still
        // matches. "intro_completed" is logged only on the else branch.
        if (Build.MANUFACTURER.toLowerCase().contains("samsung")) {
            getNavigation().navigate(R.id.action_fragment_battery_optimization_step_to_fragment_samsung_battery_step, null, null);
        } else {
            AnalyticsUtil.trackEvent("intro_completed");
            getNavigation().navigate(R.id.action_fragment_battery_optimization_step_to_fragment_auth, null, null);
        }
    }

    // Static entry points for the click and result listeners that name these handlers.
    public static void onSkipClick(BatteryOptimizationStepFragment fragment, View view) {
        fragment.handleLaterClick(view);
    }

    public static void onStepButtonClick(BatteryOptimizationStepFragment fragment, View view) {
        fragment.requestBatteryOptimization(view);
    }

    public static void onBackClick(BatteryOptimizationStepFragment fragment, View view) {
        fragment.navigateBack(view);
    }
}
