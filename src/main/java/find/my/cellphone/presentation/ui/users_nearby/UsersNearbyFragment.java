/*
 * Screen that loads the users near the current profile and shows them sorted by ascending
 * distance, or an empty-state layout, and lets the user add one as a friend. onCreateView inflates
 * the layout, wires the views, then observes the view model's list request. Each tap on a row's
 * add button starts a separate add-friend request, and its result is shown as a top alert. The
 * back button and the add-a-friend button drive navigation.
 */
package find.my.cellphone.presentation.ui.users_nearby;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import find.my.cellphone.R;
import find.my.cellphone.presentation.ui._base.BaseFragment;
import find.my.cellphone.presentation.views.top_alert.TopAlert;

import java.util.Collections;
import java.util.List;

import models.NearbyUser;

import app.callbacks2.Result;

public class UsersNearbyFragment extends BaseFragment {

	public static final String TAG = UsersNearbyFragment.class.getName();

	private View mView;

	private ImageView mBackImageView;
	private ConstraintLayout mUserNearbyLayout;
	private RecyclerView mUsersNearbyRecyclerView;
	private NearbyUserAdapter mNearbyUserAdapter;
	private ConstraintLayout mEmptyListLayout;
	private Button mAddFriendButton;

	private UsersNearbyViewModel mViewModel;


	@Override
	public String getFragmentTag() {
		return TAG;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.fragment_users_nearby, container, false);
		// Must run after mView is set, because every lookup in initViews goes through it.
		initViews();

		// Scoped to this fragment, so the same view model survives view recreation, but
		// getUsersNearby starts a fresh request each time onCreateView runs.
		mViewModel = new ViewModelProvider(this).get(UsersNearbyViewModel.class);

		mViewModel.getUsersNearby().observe(getViewLifecycleOwner(), result -> {
			// The spinner is turned on for every result and turned off only in the three handled
			// cases, so a result with any other status leaves it showing.
			TopAlert.showLoading(getActivity(), true);
			// Status 2 shows the users, 3 the empty list, 4 an error
			switch (result.status) {
				case 2:
					TopAlert.showLoading(getActivity(), false);

					List<NearbyUser> nearbyUserList = result.data;
					// Sorts result.data in place, nearest first; for distances 5 and 2 the list
					// becomes 2, 5, and the adapter then copies that order.
					Collections.sort(nearbyUserList, (o1, o2) -> o1.distance.compareTo(o2.distance));

					mNearbyUserAdapter = new NearbyUserAdapter(nearbyUserList);
					mNearbyUserAdapter.setActionListener(userNearby -> addFriend(userNearby));
					mUsersNearbyRecyclerView.setAdapter(mNearbyUserAdapter);
					mUserNearbyLayout.setVisibility(View.VISIBLE);
					mEmptyListLayout.setVisibility(View.GONE);
					break;
				case 3:
					TopAlert.showLoading(getActivity(), false);
					mUserNearbyLayout.setVisibility(View.GONE);
					mEmptyListLayout.setVisibility(View.VISIBLE);
					break;
				case 4:
					TopAlert.showLoading(getActivity(), false);
					TopAlert.showError(getActivity(), "");
					// On error the screen is left instead of showing an empty list.
					getNavigation().popBackStack();
					break;
			}
		});

		return mView;
	}

	private void initViews() {
		mBackImageView = mView.findViewById(R.id.fragment_users_nearby_back_image_view);
		mBackImageView.setOnClickListener(v -> onBackClick(v));
		mUserNearbyLayout = mView.findViewById(R.id.fragment_users_nearby_layout);
		mUsersNearbyRecyclerView = mView.findViewById(R.id.fragment_users_nearby_recycler_view);
		mUsersNearbyRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(),
				RecyclerView.VERTICAL, false));
		mEmptyListLayout = mView.findViewById(R.id.fragment_users_nearby_empty_list_layout);
		mAddFriendButton = mView.findViewById(R.id.fragment_users_nearby_add_a_friend_button);
		mAddFriendButton.setOnClickListener(v -> onSearchClick(v));
	}

	private void onBackClick(View view) {
		getNavigation().popBackStack();
	}

	private void onSearchClick(View view) {
		getNavigation().navigate(R.id.action_fragment_users_nearby_to_fragment_search_user, null, null);
	}

	private void addFriend(NearbyUser userNearby) {
		mViewModel
				.addFriend(userNearby)
				.observe(getViewLifecycleOwner(), result -> showAddFriendResult(userNearby, result));
	}

	private void showAddFriendResult(NearbyUser userNearby, Result result) {
		// Only statuses 2 and 4 produce an alert; other values are ignored.
		switch (result.status) {
			case 2:
				TopAlert.showSuccess(getActivity(), getString(R.string.fragment_users_nearby_add_a_friend_success, userNearby.name));
				break;
			case 4:
				TopAlert.showError(getActivity(), getString(R.string.fragment_users_nearby_add_a_friend_error, result.errorMessage));
				break;
		}
	}

	public static void onBackClick(UsersNearbyFragment fragment, View view) {
		fragment.onBackClick(view);
	}
    public static void onSearchClick(UsersNearbyFragment f, View v) { f.onSearchClick(v); }
}
