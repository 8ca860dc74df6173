/*
 * Shows the signed-in user's profile screen. It inflates the layout, looks up its views, then
 * observes the current user from ProfileViewModel and fills the screen when the data arrives.
 * While the result reports loading, every shimmer placeholder held by the PrettyLoad instance is
 * shown; once loaded, they are hidden and the photo, name, subscription badge and click handlers
 * are set. Card taps and bottom-navigation actions move to other destinations through
 * getNavigation(), and static bridge methods let outside listener classes invoke the private
 * handlers. The views must be found in initViews before the observer runs, because
 * onGetCurrentUser uses them directly.
 */
package find.my.cellphone.presentation.ui.profile;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import prettyload.Placeholder;
import prettyload.PrettyLoad;
import prettyload.PlaceholderView;

import find.my.cellphone.R;
import find.my.cellphone.presentation.ui._base.BaseFragment;
import find.my.cellphone.presentation.views.bottom_navigation.BottomNavAction;
import find.my.cellphone.presentation.views.bottom_navigation.BottomNavFragment;

import app.callbacks2.Result;

import app.config.AppConfig;

import app.dialogs.CancelSubscriptionDialogFragment;
import app.dialogs.FeatureUnavailableDialogFragment;
import app.dialogs.GlideImageHelper;
import app.dialogs.LogoutDialog;

import utils.ClientInfo;

import subscriptions.SubscriptionDialogHandler;

import model.User;

/**
 * Registers the profile bottom-navigation layout for this fragment; the methods marked with
 * BottomNavAction handle its menu items.
 */
@BottomNavFragment(layoutResId = R.layout.view_bottom_nav_profile_scene)
public class ProfileFragment extends BaseFragment {

    /**
     * Canonical class name, returned by getFragmentTag.
     */
    public final static String TAG = ProfileFragment.class.getCanonicalName();

    private View mView;

    /**
     * Built in initViews; its placeholders are shown while loading and it is hidden once the user
     * arrives.
     */
    private PrettyLoad mPrettyLoad;

    @PlaceholderView
    private CardView mGreetingCardView;
    @PlaceholderView(placeholderDrawableResId = R.drawable.circle_filled_inactive)
    private CircleImageView mUserImageView;
    private TextView mUserNameTextView;
    private CardView mSubscriptionStatusCardView;
    private TextView mSubscriptionStatusTextView;
    @PlaceholderView
    private CardView mAccountSettingsCardView;
    @PlaceholderView
    private CardView mTrackingSettingsCardView;
    @PlaceholderView
    private CardView mPlacesCardView;
    @PlaceholderView
    private CardView mLocationHistoryCardView;
    @PlaceholderView
    private CardView mSupportCardView;
    @PlaceholderView
    private CardView mFaqCardView;
    @PlaceholderView
    private CardView mLogoutCardView;

    /**
     * Obtained through ViewModelProvider scoped to this fragment in onCreateView, so it is
     * retained across configuration changes.
     */
    public ProfileViewModel mViewModel;

    private void initViews() {
        mUserImageView = mView.findViewById(R.id.fragment_profile_photo_image_view);
        mUserNameTextView = mView.findViewById(R.id.fragment_profile_account_name_text_view);
        mGreetingCardView = mView.findViewById(R.id.fragment_profile_greeting_card_view);
        mSubscriptionStatusCardView = mView.findViewById(R.id.fragment_profile_subscription_status_card_view);
        mSubscriptionStatusTextView = mView.findViewById(R.id.fragment_profile_subscription_status_text_view);
        mAccountSettingsCardView = mView.findViewById(R.id.fragment_profile_account_settings_card_view);
        mTrackingSettingsCardView = mView.findViewById(R.id.fragment_profile_tracking_settings_card_view);
        mPlacesCardView = mView.findViewById(R.id.fragment_profile_places_card_view);
        mLocationHistoryCardView = mView.findViewById(R.id.fragment_profile_location_history_card_view);
        mSupportCardView = mView.findViewById(R.id.fragment_profile_support_card_view);
        mFaqCardView = mView.findViewById(R.id.fragment_profile_faq_card_view);
        mLogoutCardView = mView.findViewById(R.id.fragment_profile_log_out_card_view);

        // The builder is created only after every view field above is assigned. It is configured
        // with a 1000 ms duration, the two loading colors as start and end, and a rounded inactive
        // drawable as background.
        PrettyLoad.Builder builder = new PrettyLoad.Builder(this);
        PrettyLoad prettyLoad = builder.prettyLoad;
        prettyLoad.background.drawableResId = R.drawable.rounded_filled_inactive;
        prettyLoad.duration = 1000L;
        prettyLoad.startColorResId = R.color.loading_start;
        prettyLoad.endColorResId = R.color.loading_end;
        mPrettyLoad = builder.build();
    }

    /**
     * Runs on each emission of the current-user LiveData. Any status other than 1 or 2 is ignored,
     * leaving the screen as it was.
     */
    private void onGetCurrentUser(Result<User> result) {
        // status 2: user loaded, status 1: still loading
        if (result.status == 2) {
            mPrettyLoad.hide();

            // The inactive color stands in until Glide loads photoUrl into the round image view.
            GlideImageHelper.applyPlaceholder(R.color.inactive, Glide.with(this).asDrawable())
                    .load(result.data.photoUrl)
                    .into(mUserImageView);
            mUserNameTextView.setText(result.data.name);
            mSubscriptionStatusCardView.setVisibility(View.VISIBLE);
            // hasSubscription() drives the card color, its text and the text color together, so
            // all three must change as a set. True gives accent, the active text and the filled
            // text color; false gives inactive, the no-subscription text and the primary text
            // color.
            mSubscriptionStatusCardView.setCardBackgroundColor(getContext().getResources().
                    getColor(result.data.hasSubscription() ?
                            R.color.accent :
                            R.color.inactive)
            );
            mSubscriptionStatusCardView.setOnClickListener(v -> showInfoDialog(v));
            mSubscriptionStatusTextView.setText(
                    getString(result.data.hasSubscription() ?
                            R.string.fragment_profile_subscription_active :
                            R.string.fragment_profile_no_subscription)
            );
            mSubscriptionStatusTextView.setTextColor(getContext().getResources().
                    getColor(result.data.hasSubscription() ?
                            R.color.text_when_filled :
                            R.color.text_primary)
            );
            // Card click listeners are attached only in the loaded branch, so the cards do nothing
            // until the user has loaded. Each later emission replaces them with lambdas that
            // capture the newest result.
            mAccountSettingsCardView.setOnClickListener(v -> openAccountSettings(v));
            mTrackingSettingsCardView.setOnClickListener(v -> openTrackingSettings(v));
            mPlacesCardView.setOnClickListener(v -> openPlaces(v));
            mLocationHistoryCardView.setOnClickListener(v -> {
                Bundle bundle = new Bundle();
                // putSerializable requires User to be Serializable; the destination fragment must
                // read the same BUNDLE_USER key.
                bundle.putSerializable("BUNDLE_USER", result.data);
                getNavigation().navigate(
                        R.id.action_fragment_profile_to_fragment_user_location_history,
                        bundle,
                        null
                );
            });
            mSupportCardView.setOnClickListener(v -> {
                String supportEmail = getString(R.string.support_email);
                String subject = getString(R.string.app_issue_mail_subject);
                // The app_issue_mail_text resource must accept five format arguments in this
                // order: user id, a fixed string literal, Android release, device model and the
                // current AppConfig name.
                String body = getString(
                        R.string.app_issue_mail_text,
                        result.data.id,
                        "2.3.7",
                        Build.VERSION.RELEASE,
                        Build.MODEL,
                        AppConfig.current.name
                );

                ClientInfo.sendEmail(getContext(), supportEmail, subject, body);
            });
            mFaqCardView.setOnClickListener(v -> openFaq(v));
            mLogoutCardView.setOnClickListener(v -> showLogoutDialog(v));
        } else if (result.status == 1) {
            // placeholders is typed with a lower-bounded wildcard, so valueAt returns Object and
            // each value is cast back to Placeholder before show().
            SparseArray<? super Placeholder> placeholders = mPrettyLoad.placeholders;
            for (int i = 0; i < placeholders.size(); i++) {
                ((Placeholder) placeholders.valueAt(i)).show();
            }
        }
    }

    private void showInfoDialog(View view) {
        // Shown for any tap on the subscription badge, whatever the subscription state. The string
        // tag identifies the dialog in the child fragment manager.
        new FeatureUnavailableDialogFragment().show(getChildFragmentManager(), "wc.g0");
    }

    private void showLogoutDialog(View view) {
        LogoutDialog logoutDialog = new LogoutDialog();
        // The nested LogoutHolder wraps this fragment and is set as the dialog's callback before
        // the dialog is shown.
        logoutDialog.callback = new LogoutHolder(this);
        logoutDialog.show(getChildFragmentManager(), "wc.u0");
    }

    private void openAccountSettings(View view) {
        getNavigation().navigate(R.id.action_fragment_profile_to_fragment_account_settings, null, null);
    }

    private void openTrackingSettings(View view) {
        getNavigation().navigate(R.id.action_fragment_profile_to_fragment_tracking_settings, null, null);
    }

    private void openPlaces(View view) {
        getNavigation().navigate(R.id.action_fragment_profile_to_fragment_profile_places, null, null);
    }

    private void openSubscriptionsPage() {
        // Opens the store's subscription management page for this package through an ACTION_VIEW
        // intent. startActivity throws ActivityNotFoundException if no app can handle the URI.
        startActivity(
                new Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/account/subscriptions" +
                                "?&package=find.my.cellphone")
                )
        );
    }

    private void showCancelSubscriptionDialog() {
        CancelSubscriptionDialogFragment dialog = new CancelSubscriptionDialogFragment();
        dialog.listener = new SubscriptionDialogHandler(this);
        dialog.show(getChildFragmentManager(), "wc.l");
    }

    private void openFaq(View view) {
        Bundle bundle = new Bundle();
        // The browser destination reads the FAQ address from the BUNDLE_URL key.
        bundle.putString("BUNDLE_URL", getString(R.string.faq_url));
        getNavigation().navigate(R.id.action_fragment_profile_to_fragment_browser, bundle, null);
    }

    /**
     * elementId ties this method to the map item in the bottom navigation layout.
     */
    @BottomNavAction(elementId = R.id.bottom_navigation_map_menu_item)
    public void onMapClick() {
        getNavigation().navigate(R.id.action_fragment_profile_to_fragment_map, null, null);
    }

    @BottomNavAction(elementId = R.id.bottom_navigation_qr_code_menu_item)
    public void onQRCodeClick() {
        getNavigation().navigate(R.id.action_fragment_profile_to_fragment_qrcode, null, null);
    }

    @BottomNavAction(elementId = R.id.bottom_navigation_contacts_menu_item)
    public void onContactsClick() {
        getNavigation().navigate(R.id.action_fragment_profile_to_fragment_contacts, null, null);
    }

    @Override
    public String getFragmentTag() {
        return TAG;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_profile, container, false);
        initViews();

        // getViewLifecycleOwner() stops delivery when the view is destroyed, so onGetCurrentUser
        // never touches the views of a discarded layout. The observer is added after initViews for
        // the same reason.
        mViewModel = new ViewModelProvider(this).get(ProfileViewModel.class);
        mViewModel.getCurrentUser()
                .observe(getViewLifecycleOwner(), this::onGetCurrentUser);

        return mView;
    }

    // Static bridges the merged click listeners in app.dialogs call.
    public static void navigateToPlaces(ProfileFragment f, View v) { f.openPlaces(v); }
    public static void navigateToTrackingSettings(ProfileFragment f, View v) { f.openTrackingSettings(v); }
    public static void navigateToAccountSettings(ProfileFragment f, View v) { f.openAccountSettings(v); }
    public static void showInfoDialog(ProfileFragment f, View v) { f.showInfoDialog(v); }
    /**
     * Reached from outside listeners when subscription cancellation is confirmed; it opens the
     * store page rather than cancelling inside the app.
     */
    public static void onCancelSubscriptionConfirmed(ProfileFragment f) { f.openSubscriptionsPage(); }
    public static void onSettingsClick(ProfileFragment f, View v) { f.openAccountSettings(v); }
    /**
     * Pops the navigation back stack, returning to the previous destination.
     */
    public static void onBackClick(ProfileFragment f, View v) { f.getNavigation().popBackStack(); }

    /** The name app.listeners.FragmentResultCallback gives the logout dialog's callback. */
    public static class LogoutHolder extends find.my.cellphone.presentation.ui.profile.LogoutHolder {
        /**
         * The superclass is named by its full name because this nested class has the same simple
         * name and would otherwise refer to itself.
         */
        public LogoutHolder(ProfileFragment fragment) {
            super(fragment);
        }
    }
}
