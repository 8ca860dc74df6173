/*
 * Runs the last onboarding step, which offers to open a battery settings screen on the device
 * before sign-in. The back icon pops the navigation back stack. The add button tries three
 * explicit launcher intents for a battery activity in turn. The later button completes the intro
 * directly. Each forward path ends in completeIntro, so the user reaches the auth screen whether
 * or not a settings screen could be opened.
 */
package find.my.cellphone.presentation.ui.intro;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import find.my.cellphone.R;
import find.my.cellphone.presentation.ui._base.BaseFragment;

import app.analytics.AnalyticsUtil;

public class SamsungBatteryStepFragment extends BaseFragment {
    public static final String TAG = SamsungBatteryStepFragment.class.getName();

    private View mView;
    private Button mAddButton;
    private Button mLaterButton;
    private ImageView mBackImageView;

    @Override
    public String getFragmentTag() {
        return TAG;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is not attached to the container because the framework adds the returned view
        // itself. initViews must run after this assignment because it looks up its views in mView.
        mView = inflater.inflate(R.layout.fragment_samsung_battery_step, container, false);
        initViews();
        return mView;
    }

    private void initViews() {
        mBackImageView = mView.findViewById(R.id.fragment_samsung_battery_step_back_image_view);
        mBackImageView.setOnClickListener(view -> goBack(view));

        mAddButton = mView.findViewById(R.id.fragment_samsung_battery_step_add_button);
        mAddButton.setOnClickListener(view -> optimizeBattery(view));

        mLaterButton = mView.findViewById(R.id.fragment_samsung_battery_step_later_button);
        mLaterButton.setOnClickListener(view -> finishIntro(view));
    }

    private void goBack(View view) {
        getNavigation().popBackStack();
    }

    private void optimizeBattery(View view) {
        checkSamsungBatteryOptimization();
    }

    private void finishIntro(View view) {
        completeIntro();
    }
    /**
     * Moves to the next package and class pair only when startActivity throws
     * ActivityNotFoundException. The first two attempts reach completeIntro only when their launch
     * succeeds, because the exception skips it. The third attempt calls completeIntro in finally,
     * so each of these paths completes the intro once. Any other exception from startActivity is
     * not caught.
     */
    private void checkSamsungBatteryOptimization() {
        // Battery screen in com.samsung.android.lool
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setClassName("com.samsung.android.lool", "com.samsung.android.sm.ui.battery.BatteryActivity");
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        // NEW_TASK starts the settings screen in its own task rather than on top of this app's
        // task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(intent);

            completeIntro();
        } catch (ActivityNotFoundException e) {
            // Battery screen in com.samsung.android.sm
            intent = new Intent(Intent.ACTION_MAIN);
            intent.setClassName("com.samsung.android.sm", "com.samsung.android.sm.ui.battery.BatteryActivity");
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                startActivity(intent);

                completeIntro();
            } catch (ActivityNotFoundException ee) {
                // Other battery screen path in com.samsung.android.lool
                intent = new Intent(Intent.ACTION_MAIN);
                intent.setClassName("com.samsung.android.lool", "com.samsung.android.sm.battery.ui.BatteryActivity");
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException eee) {
                    eee.printStackTrace();
                } finally {
                    // Runs whether or not the last activity was found, so a device with none of
                    // the three screens still moves on to sign-in.
                    completeIntro();
                }
            }
        }
    }

    /**
     * The event is tracked before navigating, and the navigation passes no arguments and no
     * options.
     */
    private void completeIntro() {
        AnalyticsUtil.trackEvent("intro_completed");

        getNavigation().navigate(
                R.id.action_fragment_samsung_battery_step_to_fragment_auth,
                null,
                null);
    }

    // Static entry points for the click and result listeners that name these handlers.
    public static void onNextClick(SamsungBatteryStepFragment fragment, View view) {
        fragment.finishIntro(view);
    }

    public static void onOpenSettingsClick(SamsungBatteryStepFragment fragment, View view) {
        fragment.optimizeBattery(view);
    }

    public static void onBackClick(SamsungBatteryStepFragment fragment, View view) {
        fragment.goBack(view);
    }
}
