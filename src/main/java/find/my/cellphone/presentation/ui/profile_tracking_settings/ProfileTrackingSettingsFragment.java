/*
 * Shows the user's friends as a tappable list so that each friend's tracking flag can be switched
 * on or off and then sent to the server in one save. onCreateView inflates the layout, binds the
 * views and then observes the ViewModel's friend list. onGetFriends either builds a
 * TrackingFriendAdapter over the loaded users or shows an empty-state layout whose button opens
 * user search. The adapter is the state the handlers share: saveTrackingSettings hands its edited
 * user list to updateAllTrackingStatus, and showUpdateResult reports the outcome and leaves the
 * screen on success.
 */
package find.my.cellphone.presentation.ui.profile_tracking_settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import find.my.cellphone.R;
import find.my.cellphone.presentation.ui._base.BaseFragment;
import find.my.cellphone.presentation.views.top_alert.TopAlert;

import java.util.List;

import app.callbacks2.Result;

import model.User;

public class ProfileTrackingSettingsFragment extends BaseFragment {

    public static final String TAG = ProfileTrackingSettingsFragment.class.getName();

    private View mView;

    private TextView mDescriptionTextView;
    private RecyclerView mFriendsRecyclerView;
    private Button mSaveButton;

    private ConstraintLayout mNoFriendsLayout;
    private Button mAddFriendButton;

    private ImageView mBackImageView;

    /**
     * Stays null until a friend list loads with kind 2; saveTrackingSettings uses that null to
     * decide between sending the update and simply going back.
     */
    private TrackingFriendAdapter mFriendAdapter;

    private ProfileTrackingSettingsViewModel mViewModel;

    @Override
    public String getFragmentTag() {
        return TAG;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Получаем layout и инициализируем интерфейс
        mView = inflater.inflate(R.layout.fragment_profile_tracking_settings, container, false);
        // Views are bound before the observer is registered because onGetFriends writes straight
        // into these fields.
        initViews();

        // Создаем ViewModel
        mViewModel = new ViewModelProvider(this).get(ProfileTrackingSettingsViewModel.class);

        // Загружаем список друзей
        mViewModel.getFriends().observe(getViewLifecycleOwner(), this::onGetFriends);

        // Возвращаем view
        return mView;
    }


    // ------------------------------------------------------------------------------------
    // Инициализация интерфейса
    // ------------------------------------------------------------------------------------

    private void initViews() {
        mDescriptionTextView = mView.findViewById(R.id.fragment_profile_tracking_settings_description_text_view);
        mFriendsRecyclerView = mView.findViewById(R.id.fragment_profile_tracking_settings_friends_recycler_view);
        // Only the layout manager is set here; the adapter is attached later, in onGetFriends,
        // once data has arrived.
        mFriendsRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mSaveButton = mView.findViewById(R.id.fragment_profile_tracking_settings_save_button);
        // The button is clickable before any data loads, which is why saveTrackingSettings checks
        // the adapter for null.
        mSaveButton.setOnClickListener(this::saveTrackingSettings);
        mBackImageView = mView.findViewById(R.id.fragment_profile_tracking_settings_back_image_view);
        mBackImageView.setOnClickListener(this::goBack);

        mNoFriendsLayout = mView.findViewById(R.id.fragment_profile_tracking_settings_empty_list_layout);
        // The click listener for this button is attached only in the empty-list branch of
        // onGetFriends.
        mAddFriendButton = mView.findViewById(R.id.fragment_profile_tracking_settings_add_a_friend_button);

    }


    // ------------------------------------------------------------------------------------
    // Обработчики нажатий
    // ------------------------------------------------------------------------------------

    private void goBack(@Nullable View unused) {
        getNavigation().popBackStack();
    }

    /**
     * Sends the current selection if a list was shown; with no adapter there is nothing to save,
     * so it only leaves the screen.
     */
    private void saveTrackingSettings(@Nullable View unused) {
        if (mFriendAdapter != null) {
            // The adapter's own list is passed, and its User objects are the ones rows toggle in
            // place, so the sent flags match what the user sees. Each press starts a new request
            // with its own LiveData and observer.
            mViewModel.updateAllTrackingStatus(mFriendAdapter.getUserList())
                    .observe(getViewLifecycleOwner(), this::showUpdateResult);
        } else {
            getNavigation().popBackStack();
        }
    }


    // ------------------------------------------------------------------------------------
    // Обработчики событий
    // ------------------------------------------------------------------------------------

    private void onGetFriends(Result<List<User>> result) {
        // Any kind other than 2 or 3 changes nothing, so the views keep the visibility they had
        // before.
        switch (result.kind) {
            // успешно
            case 2:
                // A new adapter is built for each successful result, so earlier toggles are
                // dropped if the list is delivered again.
                mFriendAdapter = new TrackingFriendAdapter(result.data);
                mFriendsRecyclerView.setAdapter(mFriendAdapter);
                mDescriptionTextView.setVisibility(View.VISIBLE);
                mFriendsRecyclerView.setVisibility(View.VISIBLE);
                mNoFriendsLayout.setVisibility(View.GONE);
                break;
            // список друзей пуст
            case 3:
                mDescriptionTextView.setVisibility(View.GONE);
                mFriendsRecyclerView.setVisibility(View.GONE);
                mNoFriendsLayout.setVisibility(View.VISIBLE);
                mAddFriendButton.setOnClickListener(this::openSearchUser);
                break;
        }
    }

    /**
     * On kind 2 the screen shows a success alert and pops itself; on kind 4 it shows the error and
     * stays open so the user can press save again. Other kinds are ignored.
     */
    private void showUpdateResult(Result result) {
        switch (result.kind) {
            // успешно
            case 2:
                TopAlert.showSuccess(getActivity(), getString(R.string.fragment_profile_tracking_settings_update_success));
                getNavigation().popBackStack();
                break;
            // ошибка
            case 4:
                // The server's error message is inserted as the argument of the format string.
                TopAlert.showError(getActivity(), getString(R.string.fragment_profile_tracking_settings_update_error, result.errorMessage));
                break;
        }
    }


    // ------------------------------------------------------------------------------------
    // Служебные методы
    // ------------------------------------------------------------------------------------

    private void openSearchUser(@Nullable View unused) {
        // No arguments or navigation options are passed to the search screen.
        getNavigation().navigate(R.id.action_fragment_tracking_settings_to_fragment_search_user, null, null);
    }

    // Static bridges the merged click listeners in app.dialogs call.
    public static void onBackClick(ProfileTrackingSettingsFragment f, View v) { f.goBack(v); }
    /**
     * Each bridge calls the same private handler that the screen's own click listeners use, so
     * both paths behave the same.
     */
    public static void onActionClick(ProfileTrackingSettingsFragment f, View v) { f.openSearchUser(v); }
    public static void onTrackingSettingsClick(ProfileTrackingSettingsFragment f, View v) { f.saveTrackingSettings(v); }
}
