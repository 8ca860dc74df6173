/*
 * Shows the subscription purchase screen. onCreateView inflates the layout, wires the back image,
 * the two plan buttons and the two legal links, then takes a view model scoped to this fragment.
 * The legal links open a URL from string resources in the browser destination. Purchase handling
 * runs in two stages on Result objects. The first stage starts buySubscription and hands its
 * LiveData result to a month or year handler, which shows an alert and, on status 2, logs an event
 * and moves to the profile screen.
 */
package find.my.cellphone.presentation.ui.getting_subscription;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import app.analytics.AnalyticsUtil;

import billing.PurchaseResponse;

import find.my.cellphone.R;
import find.my.cellphone.presentation.ui._base.BaseFragment;
import find.my.cellphone.presentation.views.top_alert.TopAlert;

import app.callbacks2.Result;

public class GettingSubscriptionFragment extends BaseFragment {
    public static final String TAG = GettingSubscriptionFragment.class.getName();

    /**
     * Root view set in onCreateView; initViews reads it for every findViewById, so inflation has
     * to happen first.
     */
    private View mView;
    private TextView mPrivacyPolicyTextView;
    private TextView mUserTermsTextView;
    private Button mMonthSubscriptionButton;
    private Button mYearSubscriptionButton;
    private ImageView mBackImageView;

    /**
     * Assigned in onCreateView after initViews; the purchase-chain methods dereference it, so they
     * can only run once the view has been created.
     */
    private GettingSubscriptionViewModel mViewModel;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_getting_subscription, container, false);

        initViews();

        // ViewModelProvider(this) scopes the instance to this fragment, so the same view model
        // comes back when the fragment is recreated for a configuration change.
        mViewModel = new ViewModelProvider(this).get(GettingSubscriptionViewModel.class);

        return mView;
    }

    @Override
    public String getFragmentTag() {
        return TAG;
    }

    private void initViews() {
        // Logged on every onCreateView call, so it can fire more than once for a single fragment
        // instance.
        AnalyticsUtil.trackEvent("purchase_screen_opened");

        mBackImageView = mView.findViewById(R.id.fragment_getting_subscription_back_image_view);
        mBackImageView.setOnClickListener(this::navigateBack);

        mMonthSubscriptionButton = mView.findViewById(R.id.fragment_getting_subscription_month_subscription_button);
        mMonthSubscriptionButton.setOnClickListener(this::handleMonthClick);

        mYearSubscriptionButton = mView.findViewById(R.id.fragment_getting_subscription_year_subscription_button);
        mYearSubscriptionButton.setOnClickListener(this::handleYearClick);

        mPrivacyPolicyTextView = mView.findViewById(R.id.fragment_getting_subscription_privacy_policy_text_view);
        mPrivacyPolicyTextView.setOnClickListener(this::openPrivacyPolicy);

        mUserTermsTextView = mView.findViewById(R.id.fragment_getting_subscription_user_terms_text_view);
        mUserTermsTextView.setOnClickListener(this::openUserTerms);
    }


    private void navigateBack(View view) {
        getNavigation().popBackStack();
    }

    private void handleMonthClick(View view) {
    }

    private void handleYearClick(View view) {
    }


    private void handleMonthPurchaseResult(Result result) {
        // Status 4 shows an error alert. Status 2 logs the month event, shows a success alert and
        // navigates to the profile screen. Any other status falls through the switch and nothing
        // happens.
        switch (result.status) {
            case 4:
                TopAlert.showError(getActivity(), getString(R.string.fragment_getting_subscription_error));
                break;

            case 2:
                AnalyticsUtil.trackEvent("purchase_month");

                TopAlert.showSuccess(getActivity(), getString(R.string.fragment_getting_subscription_success));
                getNavigation().navigate(R.id.fragment_profile, null, null);
                break;
        }
    }

    /**
     * Same flow as the month handler except for the event name, which keeps the two plans apart in
     * analytics.
     */
    private void handleYearPurchaseResult(Result result) {
        switch (result.status) {
            case 4:
                TopAlert.showError(getActivity(), getString(R.string.fragment_getting_subscription_error));
                break;

            case 2:
                AnalyticsUtil.trackEvent("purchase_year");

                TopAlert.showSuccess(getActivity(), getString(R.string.fragment_getting_subscription_success));
                getNavigation().navigate(R.id.fragment_profile, null, null);
                break;
        }
    }


    /**
     * First stage of the month chain. On status 2 it casts result.data to PurchaseResponse, which
     * throws ClassCastException if data holds another type. It then starts buySubscription and
     * sends that result to handleMonthPurchaseResult.
     */
    private void purchaseSubscription(Result result) {
        switch (result.status) {
            case 4:
                TopAlert.showError(getActivity(), getString(R.string.fragment_getting_subscription_error));
                break;

            case 2:
                PurchaseResponse response = (PurchaseResponse) result.data;

                // Each call returns a new LiveData from the view model. It is observed with the
                // view's lifecycle owner, so the observer is dropped when the view is destroyed.
                mViewModel.buySubscription(null, null).observe(getViewLifecycleOwner(), this::handleMonthPurchaseResult);
                break;
        }
    }

    private void purchaseYearSubscription(Result result) {
        switch (result.status) {
            case 4:
                TopAlert.showError(getActivity(), getString(R.string.fragment_getting_subscription_error));
                break;

            case 2:
                PurchaseResponse response = (PurchaseResponse) result.data;

                // Year counterpart of the month chain; its result reaches handleYearPurchaseResult
                // and is logged under the year event.
                mViewModel.buySubscription(null, null).observe(getViewLifecycleOwner(), this::handleYearPurchaseResult);
                break;
        }
    }


    private void openPrivacyPolicy(View view) {
        openUrl(getString(R.string.privacy_policy_url));
    }

    private void openUserTerms(View view) {
        openUrl(getString(R.string.user_terms_url));
    }

    private void openUrl(String url) {
        Bundle bundle = new Bundle();
        // The URL goes into the navigation arguments under "BUNDLE_URL". openPrivacyPolicy and
        // openUserTerms differ only in which string resource they pass here.
        bundle.putString("BUNDLE_URL", url);
        getNavigation().navigate(R.id.fragment_browser, bundle, null);
    }

    // Static entry points for the click and result listeners that name these handlers.
    public static void onBackClick(GettingSubscriptionFragment fragment, View view) {
        fragment.navigateBack(view);
    }
}
