/*
 * Drives a RecyclerView of users in which position 0 is a header and every later position is one
 * user. The header is a title row, or a single empty-list row with a message and an action button
 * when the full list is empty, no search is active and the adapter was built to show that prompt.
 * The adapter keeps a full list and a filtered list. filter rebuilds the filtered list from the
 * full list, and remove takes a user out of both. Friend rows choose their status text and action
 * icon from the user's status, and every tap sends the bound user to one optional
 * OnItemClickListener.
 */
package find.my.cellphone.presentation.ui.contacts;

import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import android.view.LayoutInflater;

import de.hdodenhof.circleimageview.CircleImageView;

import find.my.cellphone.R;
import find.my.cellphone.presentation.views.swipe_delete.SwipeItem;

import java.util.ArrayList;
import java.util.List;

import model.User;

import app.dialogs.GlideImageHelper;

public class AppFriendAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TITLE_VIEW_TYPE = 0;
    private static final int EMPTY_LIST_VIEW_TYPE = 1;
    private static final int FRIEND_VIEW_TYPE = 2;
    /**
     * The constructor copies the caller's list into two separate ArrayLists, so clearing or
     * removing here never changes the caller's list or the other copy.
     */
    private List<User> mUserList;
    private List<User> mFilteredUserList;
    /**
     * Set by filter whenever the search text is non-empty; while set, the empty-list row is
     * suppressed, so a search with no matches shows no rows at all instead of the prompt.
     */
    private boolean mSearchModeEnabled = false;
    private OnItemClickListener mOnItemClickListener;
    private boolean mIsShowWhenEmptyList;
    private int mEmptyListTitle;
    private int mEmptyListActionText;
    /**
     * A string resource id; 0 means no title, which the two-argument constructor passes and which
     * makes TitleViewHolder hide its row.
     */
    private int mTitle;
    private EmptyListActionListener mEmptyListActionListener;

    public AppFriendAdapter(int title, boolean isShowWhenEmptyList, List<User> userList) {
        mTitle = title;
        mIsShowWhenEmptyList = isShowWhenEmptyList;
        mUserList = new ArrayList<>(userList);
        mFilteredUserList = new ArrayList<>(userList);
    }

    public AppFriendAdapter(boolean isShowWhenEmptyList, List<User> userList) {
        this(0, isShowWhenEmptyList, userList);
    }

    public void filter(String searchText) {
        // Null and empty text are treated alike: search mode ends and the filtered list is
        // restored to the full list.
        mSearchModeEnabled = searchText != null && !searchText.isEmpty();

        mFilteredUserList.clear();

        if (searchText != null && !searchText.isEmpty()) {
            for (User user : mUserList) {
                // Each non-null field is lowercased and compared with the lowercased search text
                // as a substring. For example, searching "ann" matches a name of "Joanna", and
                // null fields are skipped.
                if ((user.name != null && user.name.toLowerCase().contains(searchText.toLowerCase()))
                        || (user.secondName != null && user.secondName.toLowerCase().contains(searchText.toLowerCase()))
                        || (user.phone != null && user.phone.toLowerCase().contains(searchText.toLowerCase()))
                        || (user.email != null && user.email.toLowerCase().contains(searchText.toLowerCase()))) {
                    mFilteredUserList.add(user);
                }
            }
        } else {
            mFilteredUserList.addAll(mUserList);
        }

        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TITLE_VIEW_TYPE) {
            return new TitleViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_app_friend_title, parent, false));
        } else if (viewType == EMPTY_LIST_VIEW_TYPE) {
            return new EmptyListViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_app_friend_empty_list, parent, false));
        } else {
            return new FriendViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_app_friend, parent, false));
        }
    }

    @Override
    public int getItemCount() {
        // The count includes the header. With 3 filtered users it is 4, and with no filtered users
        // it is 0, so no title appears either. It returns 1 only in the empty-prompt case: full
        // list empty, no search, show flag set.
        if (!mUserList.isEmpty() || mSearchModeEnabled || !mIsShowWhenEmptyList) {
            return mFilteredUserList.isEmpty() ? 0 : 1 + mFilteredUserList.size();
        } else {
            return 1;
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            // This condition must match the else branch of getItemCount, so that the single row
            // returned there binds as the empty-list row.
            return mUserList.isEmpty() && !mSearchModeEnabled && mIsShowWhenEmptyList ? EMPTY_LIST_VIEW_TYPE : TITLE_VIEW_TYPE;
        } else {
            return FRIEND_VIEW_TYPE;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TITLE_VIEW_TYPE) {
            ((TitleViewHolder) holder).bind();
        } else if (getItemViewType(position) == EMPTY_LIST_VIEW_TYPE) {
            ((EmptyListViewHolder) holder).bind();
        } else {
            ((FriendViewHolder) holder).bind(mFilteredUserList.get(position - 1));
        }
    }

    public void remove(User user) {
        // List.remove(Object) relies on User equality and drops only the first match from each
        // list. If the full list becomes empty while no search is active, the next layout shows
        // the empty-list row.
        mUserList.remove(user);
        mFilteredUserList.remove(user);
        notifyDataSetChanged();
    }

    public void setEmptyListInfo(int title, int actionText, EmptyListActionListener listener) {
        // bind of the empty-list row reads these ids and this listener, so they have to be set
        // before that row is displayed and its button tapped.
        mEmptyListTitle = title;
        mEmptyListActionText = actionText;
        mEmptyListActionListener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public class TitleViewHolder extends RecyclerView.ViewHolder {
        private ConstraintLayout mLayout;
        private TextView mTitleTextView;

        public TitleViewHolder(View itemView) {
            super(itemView);

            mLayout = (ConstraintLayout) itemView;

            mTitleTextView = mLayout.findViewById(R.id.item_app_friend_title_text_view);
        }

        public void bind() {
            if (mTitle == 0) {
                // The row is only made GONE; it still takes position 0, so the user offset in
                // onBindViewHolder holds.
                mLayout.setVisibility(View.GONE);
            } else {
                mTitleTextView.setText(mLayout.getContext().getString(mTitle));
                mLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    public class EmptyListViewHolder extends RecyclerView.ViewHolder {
        private ConstraintLayout mLayout;
        private TextView mTitleTextView;
        private Button mActionButton;

        public EmptyListViewHolder(View itemView) {
            super(itemView);

            mLayout = (ConstraintLayout) itemView;

            mTitleTextView = mLayout.findViewById(R.id.item_app_friend_empty_list_title_text_view);
            // LinkMovementMethod makes links in the title clickable; bind uses getText rather than
            // getString so styled spans in the resource are kept.
            mTitleTextView.setMovementMethod(LinkMovementMethod.getInstance());

            mActionButton = mLayout.findViewById(R.id.item_app_friend_empty_list_action_button);
        }

        public void bind() {
            mTitleTextView.setText(mLayout.getContext().getText(mEmptyListTitle));
            mActionButton.setText(mLayout.getContext().getString(mEmptyListActionText));
            mActionButton.setOnClickListener(this::notifyActionClicked);
        }

        public static void onActionClick(EmptyListViewHolder holder, View view) {
            holder.notifyActionClicked(view);
        }

        private void notifyActionClicked(View view) {
            // No null check is made here, so a listener from setEmptyListInfo is required once
            // this row can be tapped.
            mEmptyListActionListener.click();
        }
    }

    public class FriendViewHolder extends RecyclerView.ViewHolder implements SwipeItem<User> {
        private ConstraintLayout mLayout;
        private CircleImageView mPhotoImageView;
        private TextView mNameTextView;
        private TextView mStatusTextView;
        private ImageView mActionImageView;
        private User mUser;

        public FriendViewHolder(@NonNull View itemView) {
            super(itemView);

            mLayout = (ConstraintLayout) itemView;

            mPhotoImageView = mLayout.findViewById(R.id.item_app_friend_photo_image_view);
            mNameTextView = mLayout.findViewById(R.id.item_app_friend_name_text_view);
            mStatusTextView = mLayout.findViewById(R.id.item_app_friend_status_text_view);
            mActionImageView = mLayout.findViewById(R.id.item_app_friend_action_image_view);
        }

        public void bind(User user) {
            mUser = user;

            // The photo loads from photoUrl through Glide, with the builder first passed to
            // GlideImageHelper.applyPlaceholder along with the profile drawable.
            RequestBuilder requestBuilder = Glide.with(mLayout.getContext()).asDrawable();
            requestBuilder = GlideImageHelper.applyPlaceholder(R.drawable.ic_profile, requestBuilder);
            requestBuilder = requestBuilder.load(mUser.photoUrl);
            requestBuilder.into(mPhotoImageView);

            // The status text is the phone when it is non-empty, otherwise the email, otherwise an
            // empty string.
            String statusText = "";

            if (mUser.phone != null && !mUser.phone.isEmpty()) {
                statusText = mUser.phone;
            } else if (mUser.email != null && !mUser.email.isEmpty()) {
                statusText = mUser.email;
            }

            mNameTextView.setText(mUser.getFullName());
            mStatusTextView.setText(statusText);
            // Holders are recycled, so the status visibility, the action icon and both click
            // listeners are reset on each bind; otherwise a previous user's button or tap handler
            // could stay on this row.
            mStatusTextView.setVisibility(View.GONE);
            mActionImageView.setVisibility(View.GONE);
            mActionImageView.setOnClickListener(null);
            mLayout.setOnClickListener(null);

            switch (mUser.status) {
                // Incoming requests and non-friends share the plus action, and outgoing requests
                // get the stop action; both show the phone or email line.
                case INCOMING_REQUEST:
                case NOT_FRIEND:
                    mStatusTextView.setVisibility(View.VISIBLE);
                    mActionImageView.setImageResource(R.drawable.ic_plus);
                    mActionImageView.setOnClickListener(this::notifyAddClicked);
                    mActionImageView.setVisibility(View.VISIBLE);
                    break;
                case OUTGOING_REQUEST:
                    mStatusTextView.setVisibility(View.VISIBLE);
                    mActionImageView.setImageResource(R.drawable.ic_stop);
                    mActionImageView.setOnClickListener(this::notifyStopClicked);
                    mActionImageView.setVisibility(View.VISIBLE);
                    break;
                case FRIEND:
                    // For friends the phone or email is replaced by the formatted last-update
                    // time, and the whole row becomes clickable instead of showing an action icon.
                    mStatusTextView.setText(mLayout.getContext().getResources()
                            .getString(R.string.item_app_friend_last_update, mUser.getLastUpdateTime()));
                    mStatusTextView.setVisibility(View.VISIBLE);
                    mLayout.setOnClickListener(this::notifyUpdateClicked);
                    break;
                case CURRENT_USER:
                    // The current user gets only a row tap, with no status line; any other status
                    // leaves the row with nothing visible to tap.
                    mLayout.setOnClickListener(this::notifyItemClicked);
                    break;
                default:
                    break;
            }
        }

        public static void onItemClick(FriendViewHolder holder, View view) {
            holder.notifyItemClicked(view);
        }

        public static void onUpdateClick(FriendViewHolder holder, View view) {
            holder.notifyUpdateClicked(view);
        }

        public static void onAddClick(FriendViewHolder holder, View view) {
            holder.notifyAddClicked(view);
        }

        public static void onStopClick(FriendViewHolder holder, View view) {
            holder.notifyStopClicked(view);
        }

        /**
         * All four handlers send the same callback with the bound user; when no listener is set,
         * taps are ignored.
         */
        private void notifyItemClicked(View view) {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onClick(mUser);
            }
        }

        private void notifyUpdateClicked(View view) {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onClick(mUser);
            }
        }

        private void notifyAddClicked(View view) {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onClick(mUser);
            }
        }

        private void notifyStopClicked(View view) {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onClick(mUser);
            }
        }

        @Override
        public User getItem() {
            return mUser;
        }
    }

    public interface OnItemClickListener {
        void onClick(User user);
    }

    public interface EmptyListActionListener {
        void click();
    }
}
