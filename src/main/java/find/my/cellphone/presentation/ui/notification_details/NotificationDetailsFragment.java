/*
 * Shows one conversation: a header with the other user's name and photo, and the list of messages
 * below. On view creation it binds the views, gets the view model and reads the user id from the
 * arguments. It loads the user first, and only once that succeeds loads the messages by the loaded
 * user's id and fills a fresh DetailsAdapter. Results with other statuses are ignored, and a
 * missing id closes the screen.
 */
package find.my.cellphone.presentation.ui.notification_details;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import find.my.cellphone.R;
import find.my.cellphone.presentation.ui._base.BaseFragment;

import java.util.List;

import app.callbacks2.Result;

import model.User;

import app.dialogs.GlideImageHelper;

import chat.Message;

public class NotificationDetailsFragment extends BaseFragment {

    public static final String TAG = NotificationDetailsFragment.class.getName();

    private NotificationDetailsViewModel mViewModel;

    private ImageView mBackButton;
    private CircleImageView mUserPhotoImageView;
    private TextView mTitleTextView;
    private RecyclerView mMessageRecyclerView;
    private DetailsAdapter mDetailsAdapter;

    /**
     * Held because initViews runs before onCreateView returns, while getView() still gives null.
     */
    private View mView;

    @Override
    public String getFragmentTag() {
        return TAG;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_notification_details, container, false);

        initViews();

        // Must be set before checkBundle, which calls into the view model.
        mViewModel = new ViewModelProvider(this).get(NotificationDetailsViewModel.class);

        checkBundle();
        return mView;
    }

    private void checkBundle() {
        // Needs a non-empty BUNDLE_USER_ID string, as NotificationsFragment puts when a row is
        // tapped; without it the fragment pops itself off the back stack.
        if (getArguments() != null
                && !getArguments().isEmpty()
                && getArguments().getString("BUNDLE_USER_ID") != null
                && !getArguments().getString("BUNDLE_USER_ID").isEmpty()) {

            mViewModel.getUser(getArguments().getString("BUNDLE_USER_ID"))
                    .observe(getViewLifecycleOwner(), userResult -> onGetUser(userResult));
        } else {
            getNavigation().popBackStack();
        }
    }

    private void initViews() {
        mBackButton = mView.findViewById(R.id.fragment_notification_details_back_image_view);
        mBackButton.setOnClickListener(view -> getNavigation().popBackStack());

        mTitleTextView = mView.findViewById(R.id.fragment_notification_details_title_text_view);
        mUserPhotoImageView = mView.findViewById(R.id.fragment_notification_details_user_photo_image_view);
        mMessageRecyclerView = mView.findViewById(R.id.fragment_notification_details_recycler_view);
        mMessageRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    private void onGetUser(Result<User> userResult) {
        // Status 2: the user was loaded
        if (userResult.status == 2) {
            mTitleTextView.setText(userResult.data.name);

            Glide.with(this).load(userResult.data.photoUrl).placeholder(R.drawable.ic_profile).into(mUserPhotoImageView);

            // Chained here so messages are requested only once the user is known; both observers
            // are tied to the view lifecycle and end with it.
            mViewModel.getDialogDetails(userResult.data.id)
                    .observe(getViewLifecycleOwner(), messagesResult -> onGetDialogDetails(messagesResult));
        }
    }

    private void onGetDialogDetails(Result<List<Message>> messagesResult) {
        // Status 2: the messages were loaded
        if (messagesResult.status == 2) {
            List<Message> messageList = messagesResult.data;

            // Each result builds a new adapter rather than updating the old one.
            mDetailsAdapter = new DetailsAdapter(messageList);
            mMessageRecyclerView.setAdapter(mDetailsAdapter);

            // Scrolls to the last message in the list, for example index 9 for ten messages.
            mMessageRecyclerView.scrollToPosition(messageList.size() - 1);
        }
    }

    /**
     * Static hooks that forward to the private user handler and to back navigation.
     */
    public static void bridgeGetUser(NotificationDetailsFragment fragment, Result result) {
        fragment.onGetUser(result);
    }

    public static void onBackClick(NotificationDetailsFragment fragment, android.view.View view) {
        fragment.getNavigation().popBackStack();
    }
}
