/*
 * Shows the list of conversations, with loading placeholders, pull-to-refresh, swipe-to-delete and
 * an empty state. On view creation it binds the views, builds the PrettyLoad placeholder setup and
 * observes the view model's dialog load; refresh and bridgeRefresh start the same load again.
 * onGetDialogs switches the screen on the result status. When data arrives it builds a new
 * NotificationAdapter and swipe handler and routes taps to the map or to the conversation screen
 * with the user id. A swipe opens a confirmation dialog whose listener gets this fragment, the
 * adapter and the item.
 */
package find.my.cellphone.presentation.ui.notifications;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import prettyload.Placeholder;
import prettyload.PlaceholderConfig;
import prettyload.PrettyLoad;

import find.my.cellphone.R;
import find.my.cellphone.presentation.ui._base.BaseFragment;
import find.my.cellphone.presentation.views.swipe_delete.SwipeCallback;

import java.util.List;

import app.callbacks2.Result;

import chat.DialogItem;

import app.dialogs.DeleteNotificationsDialog;

public class NotificationsFragment extends BaseFragment {

    public static final String TAG = NotificationsFragment.class.getName();

    public NotificationsViewModel mViewModel;

    private SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Placeholder setup: ten vertical rows of item_notification_placeholder, listing the name and
     * last-message view ids.
     */
    @PlaceholderConfig(
            orientation = RecyclerView.VERTICAL,
            placeholderCount = 10,
            placeholderLayoutResId = R.layout.item_notification_placeholder,
            placeholderLayoutViewIds = {R.id.item_notification_user_name_text_view, R.id.item_notification_last_message_text_view})
    private ImageView mBackButton;

    private RecyclerView mNotificationsRecyclerView;
    private NotificationAdapter mNotificationAdapter;
    private ItemTouchHelper mItemTouchHelper;

    private ConstraintLayout mNoNotificationsLayout;
    private Button mAddFriendButton;

    private PrettyLoad mPrettyLoad;

    private View mView;

    @Override
    public String getFragmentTag() {
        return TAG;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_notifications, container, false);

        initViews();

        // The refresh listener set in initViews reads mViewModel only when it fires, so setting
        // the view model after initViews still works.
        mViewModel = new ViewModelProvider(this).get(NotificationsViewModel.class);
        // Each getDialogs call returns a new LiveData, so every refresh adds another observer; all
        // of them end with the view lifecycle.
        mViewModel.getDialogs().observe(getViewLifecycleOwner(), dialogsResult -> onGetDialogs(dialogsResult));

        return mView;
    }

    private void initViews() {
        mSwipeRefreshLayout = mView.findViewById(R.id.fragment_notifications_swipe_refresh_layout);
        mSwipeRefreshLayout.setOnRefreshListener(() ->
                mViewModel.getDialogs().observe(getViewLifecycleOwner(), dialogsResult -> onGetDialogs(dialogsResult)));

        mBackButton = mView.findViewById(R.id.fragment_notifications_back_image_view);
        mBackButton.setOnClickListener(view -> getNavigation().popBackStack());

        mNotificationsRecyclerView = mView.findViewById(R.id.fragment_notifications_recycler_view);
        mNotificationsRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        mNoNotificationsLayout = mView.findViewById(R.id.fragment_notifications_empty_list_layout);
        mAddFriendButton = mView.findViewById(R.id.fragment_notifications_add_a_friend_button);

        // Placeholder look: rounded inactive background, a 1000 ms duration and start and end
        // colors, set on the builder's instance before build().
        PrettyLoad.Builder builder = new PrettyLoad.Builder(this);
        PrettyLoad prettyLoad = builder.prettyLoad;
        prettyLoad.background.drawableResId = R.drawable.rounded_filled_inactive;
        prettyLoad.duration = 1000L;
        prettyLoad.startColorResId = R.color.loading_start;
        prettyLoad.endColorResId = R.color.loading_end;
        mPrettyLoad = builder.build();
    }

    private void onGetDialogs(Result<List<DialogItem>> dialogsResult) {
        // Stops the refresh spinner for any status, including ones no branch handles.
        mSwipeRefreshLayout.setRefreshing(false);

        // Status 2: loaded, 3: no dialogs, 1: loading
        if (dialogsResult.status == 2) {
            mPrettyLoad.hide();
            // A new adapter each time, with the latest list copied in.
            mNotificationAdapter = new NotificationAdapter(dialogsResult.data);
            mNotificationAdapter.setActionsListener(new NotificationAdapter.ActionsListener() {
                @Override
                public void showUser(String userId) {
                    Bundle args = new Bundle();
                    // The details screen reads this key and leaves if it is missing or empty.
                    args.putString("BUNDLE_USER_ID", userId);

                    getNavigation().navigate(R.id.fragment_map, args, null);
                }

                @Override
                public void showNotification(DialogItem item) {
                    Bundle args = new Bundle();
                    args.putString("BUNDLE_USER_ID", item.userId);

                    getNavigation().navigate(R.id.action_fragment_notifications_to_fragment_notification_details, args, null);
                }
            });

            mNotificationsRecyclerView.setAdapter(mNotificationAdapter);

            SwipeCallback<DialogItem> swipeCallback =
                    new SwipeCallback<>(getContext(), item -> showDeleteDialog(item, mNotificationAdapter));

            // Detaches the previous handler first, so a refresh does not leave two swipe handlers
            // on the list.
            if (mItemTouchHelper != null) mItemTouchHelper.attachToRecyclerView(null);
            mItemTouchHelper = new ItemTouchHelper(swipeCallback);
            mItemTouchHelper.attachToRecyclerView(mNotificationsRecyclerView);

            mNotificationsRecyclerView.setVisibility(View.VISIBLE);
            mNoNotificationsLayout.setVisibility(View.GONE);
        } else if (dialogsResult.status == 3) {
            mPrettyLoad.hide();
            mNotificationsRecyclerView.setVisibility(View.GONE);
            mNoNotificationsLayout.setVisibility(View.VISIBLE);

            // Leads from the empty state to the user search screen.
            mAddFriendButton.setOnClickListener(view -> getNavigation().navigate(R.id.action_fragment_notifications_to_fragment_search_user, null, null));
        } else if (dialogsResult.status == 1) {
            // Shows each placeholder; the cast is needed because the array is typed with a
            // wildcard.
            SparseArray<? super Placeholder> placeholders = mPrettyLoad.placeholders;
            for (int i = 0; i < placeholders.size(); i++) {
                ((Placeholder) placeholders.valueAt(i)).show();
            }
        }
    }

    private void showDeleteDialog(DialogItem dialog, NotificationAdapter adapter) {
        DeleteNotificationsDialog deleteDialog = new DeleteNotificationsDialog();
        deleteDialog.itemName = dialog.userName;
        deleteDialog.listener = new SwipedNotificationListener(this, adapter, dialog);

        deleteDialog.show(getChildFragmentManager(), "wc.b0");
    }

    /**
     * Static hooks into private members; bridgeGetDialogs feeds a result in as if it came from the
     * LiveData.
     */
    public static void bridgeGetDialogs(NotificationsFragment fragment, Result result) {
        fragment.onGetDialogs(result);
    }

    public static void bridgeRefresh(NotificationsFragment fragment) {
        // Shows the spinner first, since onGetDialogs turns it off when a result arrives.
        fragment.mSwipeRefreshLayout.setRefreshing(true);
        fragment.mViewModel.getDialogs().observe(fragment.getViewLifecycleOwner(), fragment::onGetDialogs);
    }

    public static void bridgeBackClick(NotificationsFragment fragment, android.view.View view) {
        fragment.getNavigation().popBackStack();
    }
}
