/*
 * Shows the user's friends, incoming requests and outgoing requests as three lists loaded from
 * ContactsViewModel, with a category selector choosing which list is visible. onCreateView binds
 * the views, creates the view model and calls fillViews, which clears the three lists and observes
 * a fresh contacts request. onGetContacts then sorts each user by friendship status and builds one
 * AppFriendAdapter per list. Row taps, swipes and confirmation dialogs ask the view model to add
 * or remove a friend, and a successful result calls fillViews again, so every change appears
 * through a full reload. Listeners reach the private methods through public static entry points
 * that take the fragment as their first argument.
 */
package find.my.cellphone.presentation.ui.contacts;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import find.my.cellphone.R;
import find.my.cellphone.presentation.ui._base.BaseFragment;
import find.my.cellphone.presentation.views.bottom_navigation.BottomNavAction;
import find.my.cellphone.presentation.views.bottom_navigation.BottomNavFragment;
import find.my.cellphone.presentation.views.friends_category_selector.FriendsCategorySelectorView;
import find.my.cellphone.presentation.views.swipe_delete.SwipeCallback;
import find.my.cellphone.presentation.views.top_alert.TopAlert;

import app.dialogs.CancelFriendRequestDialogFragment;
import app.dialogs.ContactsPermissionsDialog;
import app.dialogs.DeleteFriendDialog;

import java.util.ArrayList;
import java.util.List;

import models.FriendshipStatus;
import model.User;

import app.callbacks2.Result;

@BottomNavFragment(layoutResId = R.layout.view_bottom_nav_contacts_scene)
public class ContactsFragment extends BaseFragment {
    public static final String TAG = ContactsFragment.class.getName();

    private View mView;

    private ConstraintLayout mNoContactsLayout;
    private Button mAddFriendButton;

    private ImageView mAddFriendImageView;
    private ImageView mNotificationsImageView;
    private ImageView mUsersNearbyImageView;
    private SearchView mSearchView;

    /**
     * Scoped to this fragment by ViewModelProvider(this) in onCreateView; fillViews and the add
     * and remove actions need it to be set first.
     */
    public ContactsViewModel mViewModel;

    private SwipeRefreshLayout mSwipeRefreshLayout;
    private FriendsCategorySelectorView mFriendsCategorySelectorView;
    private RecyclerView mAppIncomingFriendsRecyclerView;
    private RecyclerView mAppOutgoingFriendsRecyclerView;
    private RecyclerView mAppFriendsRecyclerView;
    /**
     * These stay null until the first loaded result, and each successful load replaces all three
     * with new adapters, so code that touches them, such as the search filter, checks for null.
     */
    public AppFriendAdapter mAppOutgoingFriendAdapter, mAppFriendAdapter, mAppIncomingFriendAdapter;
    /**
     * Only onGetContacts adds to these lists, and fillViews swaps in empty lists before each
     * request, so repeated loads do not duplicate users.
     */
    List<User> mIncomingRequestList = new ArrayList<>();
    List<User> mOutgoingRequestList = new ArrayList<>();
    List<User> mFriendList = new ArrayList<>();

    @Override
    public String getFragmentTag() {
        return TAG;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_contacts, container, false);

        // Views must be bound before fillViews runs, because it starts the refresh spinner and
        // later fills the recycler views.
        initViews();
        mViewModel = new ViewModelProvider(this).get(ContactsViewModel.class);

        fillViews();

        return mView;
    }

    private void initViews() {
        mSwipeRefreshLayout = mView.findViewById(R.id.fragment_contacts_swipe_refresh_layout);
        // Pull-to-refresh repeats the whole load through fillViews.
        mSwipeRefreshLayout.setOnRefreshListener(() -> refreshContacts(this));

        mNoContactsLayout = mView.findViewById(R.id.fragment_contacts_empty_list_layout);

        mAddFriendButton = mView.findViewById(R.id.fragment_contacts_empty_list_add_a_friend_button);
        mAddFriendButton.setOnClickListener(view -> onAddFriendButtonClicked(this, view));

        mAddFriendImageView = mView.findViewById(R.id.fragment_contacts_add_a_friend_image_view);
        mAddFriendImageView.setOnClickListener(view -> onAddFriendImageClicked(this, view));

        mNotificationsImageView = mView.findViewById(R.id.fragment_contacts_notifications_image_view);
        mNotificationsImageView.setOnClickListener(view -> openNotifications(this, view));

        mUsersNearbyImageView = mView.findViewById(R.id.fragment_contacts_nearby_image_view);
        mUsersNearbyImageView.setOnClickListener(view -> openUsersNearby(this, view));

        mSearchView = mView.findViewById(R.id.fragment_contacts_search_view);
        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Applies the same text to every list that has been built, so typing before the
                // first load does nothing. Returning false leaves the SearchView's default
                // handling in place.
                if (mAppFriendAdapter != null)
                    mAppFriendAdapter.filter(newText);
                if (mAppIncomingFriendAdapter != null)
                    mAppIncomingFriendAdapter.filter(newText);
                if (mAppOutgoingFriendAdapter != null)
                    mAppOutgoingFriendAdapter.filter(newText);
                return false;
            }
        });

        mAppIncomingFriendsRecyclerView = mView.findViewById(R.id.fragment_contacts_app_incoming_friends_recycler_view);
        mAppIncomingFriendsRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        mAppOutgoingFriendsRecyclerView = mView.findViewById(R.id.fragment_contacts_app_outgoing_friends_recycler_view);
        mAppOutgoingFriendsRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        mAppFriendsRecyclerView = mView.findViewById(R.id.fragment_contacts_app_friends_recycler_view);
        mAppFriendsRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        mFriendsCategorySelectorView = mView.findViewById(R.id.fragment_contacts_friends_category_selector_view);
        // The selector only toggles the visibility of lists that are already built and starts no
        // new request.
        mFriendsCategorySelectorView.setListener(category -> onCategorySelected(this, category));
    }

    @BottomNavAction(elementId = R.id.fragment_qrcode_dummy)
    public void onQRCodeClick() {
        getNavigation().navigate(R.id.action_fragment_contacts_to_fragment_qrcode, null, null);
    }

    @BottomNavAction(elementId = R.id.fragment_map_dummy)
    public void onMapClick() {
        getNavigation().navigate(R.id.action_fragment_contacts_to_fragment_map, null, null);
    }

    @BottomNavAction(elementId = R.id.fragment_profile_dummy)
    public void onProfileClick() {
        getNavigation().navigate(R.id.action_fragment_contacts_to_fragment_profile, null, null);
    }

    public final void fillViews() {
        // onGetContacts stops the spinner on loaded, empty and error results; any other status
        // leaves it spinning until the next result on this LiveData arrives.
        mSwipeRefreshLayout.setRefreshing(true);
        mIncomingRequestList = new ArrayList<>();
        mOutgoingRequestList = new ArrayList<>();
        mFriendList = new ArrayList<>();

        // Passing false means no device contacts are read or sent. Each call gets a new LiveData
        // from the view model and adds a new observer tied to the view lifecycle, so the observer
        // is removed when the view is destroyed.
        mViewModel.getContacts(false).observe(getViewLifecycleOwner(), result -> handleContactsResult(this, result));
    }

    // Status codes: 2 loaded, 3 empty, 4 error.
    private void onGetContacts(Result<List<User>> result) {
        switch (result.status) {
            case 2:
                // Users whose status is none of the three kinds are dropped. For example, a result
                // of A as FRIEND, B as INCOMING_REQUEST and C as OUTGOING_REQUEST puts one user in
                // each list.
                for (User user : result.data) {
                    if (user.status == FriendshipStatus.INCOMING_REQUEST) {
                        mIncomingRequestList.add(user);
                    } else if (user.status == FriendshipStatus.OUTGOING_REQUEST) {
                        mOutgoingRequestList.add(user);
                    } else if (user.status == FriendshipStatus.FRIEND) {
                        mFriendList.add(user);
                    }
                }

                // The boolean is false for both request lists and true only for the friends list,
                // which alone gets an empty-list message and swipe-to-delete.
                mAppIncomingFriendAdapter = new AppFriendAdapter(R.string.fragment_contacts_app_incoming_friends_title, false, mIncomingRequestList);
                // Tapping an incoming request sends addFriend for that user.
                mAppIncomingFriendAdapter.setOnItemClickListener(user -> addFriendClicked(this, user));
                mAppIncomingFriendsRecyclerView.setAdapter(mAppIncomingFriendAdapter);

                mAppOutgoingFriendAdapter = new AppFriendAdapter(R.string.fragment_contacts_app_outgoing_friends_title, false, mOutgoingRequestList);
                // Tapping an outgoing request asks for confirmation before cancelling it.
                mAppOutgoingFriendAdapter.setOnItemClickListener(user -> cancelOutgoingRequestClicked(this, user));
                mAppOutgoingFriendsRecyclerView.setAdapter(mAppOutgoingFriendAdapter);

                mAppFriendAdapter = new AppFriendAdapter(R.string.fragment_contacts_app_friends_title, true, mFriendList);
                // The action callback given here opens user search.
                mAppFriendAdapter.setEmptyListInfo(R.string.fragment_contacts_empty_app_friends_title, R.string.fragment_contacts_empty_app_friends_action, () -> onEmptyListActionClicked(this));
                mAppFriendAdapter.setOnItemClickListener(user -> openFriendMap(this, user));
                mAppFriendsRecyclerView.setAdapter(mAppFriendAdapter);

                // Swiping a friend opens a delete confirmation instead of deleting right away.
                SwipeCallback<User> contactsSwipeCallback = new SwipeCallback<>(getContext(), user -> {
                    deleteFriendClicked(this, user);
                });
                ItemTouchHelper itemTouchHelper = new ItemTouchHelper(contactsSwipeCallback);
                itemTouchHelper.attachToRecyclerView(mAppFriendsRecyclerView);
                // falls through: refreshing also stops after a successful load
            case 4:
                mSwipeRefreshLayout.setRefreshing(false);
                break;
            case 3:
                // An empty result hides the refreshable list area and shows the empty layout in
                // its place.
                mSwipeRefreshLayout.setRefreshing(false);
                mSwipeRefreshLayout.setVisibility(View.GONE);
                mNoContactsLayout.setVisibility(View.VISIBLE);
                break;
        }
    }

    // Static entry points used by listener classes.
    public static void cancelOutgoingRequestClicked(ContactsFragment fragment, User user) {
        fragment.cancelOutgoingRequest(user);
    }

    public static void openNotifications(ContactsFragment fragment, View view) {
        fragment.showNotifications(view);
    }

    /**
     * Takes a raw Result, so the list type is not checked when it is handed to onGetContacts.
     */
    public static void handleContactsResult(ContactsFragment fragment, Result result) {
        fragment.onGetContacts(result);
    }

    public static void onCategorySelected(ContactsFragment fragment, FriendsCategorySelectorView.Category category) {
        fragment.showCategory(category);
    }

    public static void handleAddOrRemoveFriendResult(ContactsFragment fragment, Result result) {
        fragment.onAddOrRemoveFriend(result);
    }

    public static void openUsersNearby(ContactsFragment fragment, View view) {
        fragment.showUsersNearby(view);
    }

    public static void onAddFriendButtonClicked(ContactsFragment fragment, View view) {
        fragment.showSearchUserFromButton(view);
    }

    public static void deleteFriendClicked(ContactsFragment fragment, User user) {
        fragment.deleteFriend(user);
    }

    public static void onEmptyListActionClicked(ContactsFragment fragment) {
        fragment.showSearchUserFromEmptyList();
    }

    public static void onAddFriendImageClicked(ContactsFragment fragment, View view) {
        fragment.showSearchUserFromImage(view);
    }

    public static void addFriendClicked(ContactsFragment fragment, User user) {
        fragment.addFriend(user);
    }

    public static void refreshContacts(ContactsFragment fragment) {
        fragment.fillViews();
    }

    public static void openFriendMap(ContactsFragment fragment, User user) {
        fragment.showFriendOnMap(user);
    }

    private void showCategory(FriendsCategorySelectorView.Category category) {
        // CONTACTS hides all three lists; any other category value changes nothing.
        if (category == FriendsCategorySelectorView.Category.FRIENDS) {
            mAppFriendsRecyclerView.setVisibility(View.VISIBLE);
            mAppIncomingFriendsRecyclerView.setVisibility(View.GONE);
            mAppOutgoingFriendsRecyclerView.setVisibility(View.GONE);
        } else if (category == FriendsCategorySelectorView.Category.INCOMING) {
            mAppFriendsRecyclerView.setVisibility(View.GONE);
            mAppIncomingFriendsRecyclerView.setVisibility(View.VISIBLE);
            mAppOutgoingFriendsRecyclerView.setVisibility(View.GONE);
        } else if (category == FriendsCategorySelectorView.Category.OUTGOING) {
            mAppFriendsRecyclerView.setVisibility(View.GONE);
            mAppIncomingFriendsRecyclerView.setVisibility(View.GONE);
            mAppOutgoingFriendsRecyclerView.setVisibility(View.VISIBLE);
        } else if (category == FriendsCategorySelectorView.Category.CONTACTS) {
            mAppFriendsRecyclerView.setVisibility(View.GONE);
            mAppIncomingFriendsRecyclerView.setVisibility(View.GONE);
            mAppOutgoingFriendsRecyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * The view argument is unused. The button, the header image, the empty-list action and
     * onEmptyStateClick all lead to the same search screen.
     */
    private void showSearchUserFromButton(View view) {
        getNavigation().navigate(R.id.action_fragment_contacts_to_fragment_search_user, null, null);
    }

    private void showSearchUserFromImage(View view) {
        getNavigation().navigate(R.id.action_fragment_contacts_to_fragment_search_user, null, null);
    }

    private void showNotifications(View view) {
        getNavigation().navigate(R.id.action_fragment_contacts_to_fragment_notifications, null, null);
    }

    private void showUsersNearby(View view) {
        getNavigation().navigate(R.id.action_fragment_contacts_to_fragment_users_nearby, null, null);
    }

    private void addFriend(User user) {
        // onAddOrRemoveFriend handles the result and reloads the lists on success.
        mViewModel.addFriend(user).observe(getViewLifecycleOwner(), result -> handleAddOrRemoveFriendResult(this, result));
    }

    private void cancelOutgoingRequest(User user) {
        // Passes the outgoing adapter current at the moment of the click, so the dialog can rebind
        // those rows.
        showCancelOutgoingFriendRequestDialog(user, mAppOutgoingFriendAdapter);
    }

    private void showSearchUserFromEmptyList() {
        getNavigation().navigate(R.id.action_fragment_contacts_to_fragment_search_user, null, null);
    }

    private void showFriendOnMap(User user) {
        // A friend with no known position cannot be shown on the map, so an error alert appears
        // instead; otherwise the friend's id is sent to the map destination under the
        // BUNDLE_USER_ID key.
        if (user.getPosition() != null) {
            Bundle bundle = new Bundle();
            bundle.putString("BUNDLE_USER_ID", user.id);
            getNavigation().navigate(R.id.fragment_map, bundle, null);
        } else {
            TopAlert.showError(getActivity(), getString(R.string.fragment_contacts_app_friends_no_position));
        }
    }

    private void deleteFriend(User user) {
        showDeleteFriendDialog(user, mAppFriendAdapter);
    }

    public final void onAddOrRemoveFriend(Result result) {
        // Status 2 reloads all three lists from the server instead of editing them locally, status
        // 4 shows the message, and any other status is ignored.
        switch (result.status) {
            case 2:
                fillViews();
                break;
            case 4:
                TopAlert.showError(getActivity(), result.message);
                break;
        }
    }

    private void checkContactsPermissions() {
        ContactsPermissionsDialog contactsPermissionsDialog = new ContactsPermissionsDialog();
        contactsPermissionsDialog.listener = new ContactsPermissionsDialog.ContactsPermissionsListener() {
            @Override
            public void onAllowContactsPermission() {
            }

            @Override
            public void onDenyContactsPermission() {
            }
        };
        contactsPermissionsDialog.show(getChildFragmentManager(), "wc.v");
    }

    private void showDeleteFriendDialog(User user, AppFriendAdapter adapter) {
        DeleteFriendDialog deleteFriendDialog = new DeleteFriendDialog();
        // Only the name goes to the dialog; the user and the adapter are captured by the listener.
        deleteFriendDialog.friendName = user.name;
        deleteFriendDialog.listener = new DeleteFriendDialogListener(this, adapter, user) {
            @Override
            public void onDeleteFriend(boolean confirmed) {
                // removeFriend is called only when the user confirms.
                if (confirmed) {
                    mViewModel.removeFriend(user).observe(getViewLifecycleOwner(), result -> handleAddOrRemoveFriendResult(ContactsFragment.this, result));
                }
                // Runs on both answers. After a swipe, ItemTouchHelper has moved the row off
                // screen, and rebinding shows it again if the delete was declined. A confirmed
                // delete reloads the lists once the result reports success.
                adapter.notifyDataSetChanged();
            }
        };
        deleteFriendDialog.show(getChildFragmentManager(), "wc.y");
    }

    private void showCancelOutgoingFriendRequestDialog(User user, AppFriendAdapter adapter) {
        CancelFriendRequestDialogFragment cancelFriendRequestDialog = new CancelFriendRequestDialogFragment();
        cancelFriendRequestDialog.friendName = user.name;
        cancelFriendRequestDialog.listener = new FriendRequestCancelListener(this, user, adapter) {
            @Override
            public void onCancelFriendRequest(boolean confirmed) {
                // Cancelling a request uses the same removeFriend call as deleting a friend.
                if (confirmed) {
                    mViewModel.removeFriend(user).observe(getViewLifecycleOwner(), result -> handleAddOrRemoveFriendResult(ContactsFragment.this, result));
                }
                // Rebinding runs whether or not the user confirmed; a confirmed cancel reloads the
                // lists once the server reports success.
                adapter.notifyDataSetChanged();
            }
        };
        cancelFriendRequestDialog.show(getChildFragmentManager(), "wc.i");
    }

    /**
     * What the cancel-request dialog's buttons act on: this screen, the friend and the outgoing
     * adapter.
     */
    public static class FriendRequestCancelListener extends CancelFriendRequestDialogFragment.CancelFriendRequestListener {
        public final ContactsFragment fragment;
        public final User friend;
        public final AppFriendAdapter adapter;

        public FriendRequestCancelListener(ContactsFragment fragment, User friend, AppFriendAdapter adapter) {
            this.fragment = fragment;
            this.friend = friend;
            this.adapter = adapter;
        }
    }

    /**
     * The permission-dialog listener under the name the permission result reads.
     */
    public static class PermissionsCallback extends ContactsPermissionsDialogListener {
        public PermissionsCallback(ContactsFragment fragment) {
            super(fragment);
        }
    }

    /**
     * Leads to the same destination as the add-friend button; the view is not used.
     */
    public static void onEmptyStateClick(ContactsFragment fragment, android.view.View view) {
        fragment.showSearchUserFromButton(view);
    }
}
