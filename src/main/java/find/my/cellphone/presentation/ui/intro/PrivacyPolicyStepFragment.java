/*
 * First intro step. It initializes analytics, logs an unauthorized-launch event and keeps Continue
 * disabled until the consent checkbox is checked. Continue branches on API level. Android 10 (API
 * 29) and later go to the foreground location step, which leads to a separate background step.
 * Older versions go to the single location step, which goes straight to battery optimization.
 */
package find.my.cellphone.presentation.ui.intro;

import android.os.Build;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.analytics.AnalyticsUtil;

import find.my.cellphone.R;
import find.my.cellphone.presentation.ui._base.BaseFragment;

public class PrivacyPolicyStepFragment extends BaseFragment {
    public static final String TAG = PrivacyPolicyStepFragment.class.getName();

    private View mView;
    private TextView mDescriptionTextView;
    private CheckBox mCheckBox;
    private Button mContinueButton;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_privacy_policy_step, container, false);

        initViews();

        return mView;
    }

    @Override
    public String getFragmentTag() {
        return TAG;
    }


    private void initViews() {
        // Analytics is initialized before the first event on this screen is tracked.
        AnalyticsUtil.initAnalytics(null);
        AnalyticsUtil.trackEvent("launch_app_unauthorized");

        mDescriptionTextView = mView.findViewById(R.id.fragment_privacy_policy_step_description_text_view);
        // LinkMovementMethod makes links in the description text respond to taps.
        mDescriptionTextView.setMovementMethod(LinkMovementMethod.getInstance());


        mContinueButton = mView.findViewById(R.id.fragment_privacy_policy_step_continue_button);
        mContinueButton.setOnClickListener(this::navigateToLocationStep);


        mCheckBox = mView.findViewById(R.id.fragment_privacy_policy_step_check_box);
        // Each check change copies the new state to Continue, so unchecking disables it again.
        mCheckBox.setOnCheckedChangeListener(this::updateContinueEnabled);

        // The listener fires only on changes, so this call sets the starting state to match an
        // unchecked box.
        mContinueButton.setEnabled(false);
    }


    private void updateContinueEnabled(CompoundButton button, boolean isChecked) {
        mContinueButton.setEnabled(isChecked);
    }

    private void navigateToLocationStep(View view) {
        // From Q (API 29) on, background location is a separate permission, so those devices take
        // the two-step location flow.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            getNavigation().navigate(R.id.action_fragment_privacy_policy_step_to_fragment_location_foreground_step, null, null);
        } else {
            getNavigation().navigate(R.id.action_fragment_privacy_policy_step_to_fragment_location_step, null, null);
        }
    }

    // Static entry points for the click and result listeners that name these handlers.
    public static void onContinueClick(PrivacyPolicyStepFragment fragment, View view) {
        fragment.navigateToLocationStep(view);
    }
}
