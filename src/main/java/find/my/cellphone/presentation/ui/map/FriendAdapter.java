/*
 * Fills a RecyclerView with an add tile followed by one row per friend, using the adapter's own
 * copy of the user list. Position 0 is always the add tile and user i sits at position i + 1, so
 * getItemCount, getItemViewType and onBindViewHolder all account for that shift. Taps go to the
 * ActionsListener: the add tile calls addFriend and a friend row calls showFriend with the user it
 * was last bound to. updateUserById swaps in a new user object for an id and redraws the whole
 * list.
 */
package find.my.cellphone.presentation.ui.map;

import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import android.view.LayoutInflater;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import de.hdodenhof.circleimageview.CircleImageView;

import find.my.cellphone.R;

import app.dialogs.GlideImageHelper;

import java.util.ArrayList;
import java.util.List;

import model.User;

public class FriendAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int ADD_VIEW = 1;
    private static final int FRIEND_VIEW = 2;

    private List<User> mUserList;

    private ActionsListener mActionsListener;

    public FriendAdapter(List<User> users) {
        // Copies the list, so later changes to the caller's list don't reach the adapter. A null
        // argument throws.
        mUserList = new ArrayList<>(users);
    }

    public boolean isUserExist(String userId) {
        // Linear scan by id. An empty list gives false.
        for (User user : mUserList) {
            if (user.id.equals(userId))
                return true;
        }

        return false;
    }

    // Returns the replaced user, or the given user when no user has the id
    public User updateUserById(String userId, User user) {
        User foundUser = user;

        for (User eachUser : mUserList) {
            // Only the first user with the id is replaced, and the loop breaks right after the
            // change.
            if (eachUser.id.equals(userId)) {
                foundUser = eachUser;
                // Replaces the user at that index and redraws every row, not just the changed one.
                mUserList.set(mUserList.indexOf(eachUser), user);
                notifyDataSetChanged();
                break;
            }
        }

        return foundUser;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The add tile and friend rows use separate layouts, chosen by the view type from
        // getItemViewType.
        if (viewType == ADD_VIEW) {
            return new AddViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_map_friend_add, parent, false));
        } else
            return new FriendViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_map_friend, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == ADD_VIEW) {
            AddViewHolder addViewHolder = (AddViewHolder) holder;
            addViewHolder.bind();
        } else {
            FriendViewHolder friendViewHolder = (FriendViewHolder) holder;
            // Rows are shifted by one for the add tile, so position 3 shows the user at index 2.
            friendViewHolder.bind(mUserList.get(position - 1));
        }
    }

    @Override
    public int getItemCount() {
        // One more than the user count for the add tile, so an empty list still shows that tile.
        return mUserList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? ADD_VIEW : FRIEND_VIEW;
    }

    /**
     * Both holders read this field on each tap, so it must be set before the list is tapped.
     */
    public void setActionsListener(ActionsListener actionsListener) {
        mActionsListener = actionsListener;
    }

    public interface ActionsListener {
        void showFriend(User user);

        void addFriend();
    }

    public class AddViewHolder extends RecyclerView.ViewHolder {
        private ConstraintLayout mLayout;

        public AddViewHolder(View itemView) {
            super(itemView);

            mLayout = (ConstraintLayout) itemView;
        }

        public void bind() {
            // Binding only attaches the tap handler. The add tile shows no data.
            mLayout.setOnClickListener(v -> addFriend(v));
        }

        private void addFriend(View view) {
            mActionsListener.addFriend();
        }

        public static void onAddFriendClick(AddViewHolder holder, View view) {
            holder.addFriend(view);
        }
    }

    public class FriendViewHolder extends RecyclerView.ViewHolder {

        private ConstraintLayout mLayout;

        private CircleImageView mFriendPhotoImageView;
        private TextView mFriendNameTextView;
        private TextView mLocationTimeTextView;
        private TextView mBatteryValueTextView;
        private ImageView mBatteryImageView;

        private User mUser;

        public FriendViewHolder(View itemView) {
            super(itemView);

            mLayout = (ConstraintLayout) itemView;

            mFriendPhotoImageView = mLayout.findViewById(R.id.item_map_friend_photo_image_view);
            mFriendNameTextView = mLayout.findViewById(R.id.item_map_friend_name_text_view);
            mLocationTimeTextView = mLayout.findViewById(R.id.item_map_friend_location_time_text_view);
            mBatteryValueTextView = mLayout.findViewById(R.id.item_map_friend_battery_value_text_view);
            mBatteryImageView = mLayout.findViewById(R.id.item_map_friend_battery_image_view);
        }

        private void openFriend(View view) {
            mActionsListener.showFriend(mUser);
        }

        public static void onFriendClick(FriendViewHolder holder, View view) {
            holder.openFriend(view);
        }

        public void bind(User user) {
            // Kept so the tap handler reports the user this holder shows now, even after
            // recycling.
            mUser = user;

            // The helper adds the profile placeholder to a fresh builder, and the photo URL is
            // then loaded into the circular view.
            RequestBuilder requestBuilder = GlideImageHelper.applyPlaceholder(R.drawable.ic_profile, Glide.with(mLayout.getContext()).asDrawable());
            // set the photo as the model to load
            requestBuilder.load(mUser.photoUrl).into(mFriendPhotoImageView);
            mFriendNameTextView.setText(mUser.name);
            mFriendNameTextView.setEllipsize(TextUtils.TruncateAt.END);
            mFriendNameTextView.postInvalidate();
            mLocationTimeTextView.setText(user.getLastTimeText());
            mLocationTimeTextView.setEllipsize(TextUtils.TruncateAt.END);
            mLocationTimeTextView.postInvalidate();
            mBatteryValueTextView.setText(mUser.battery + "%");
            // Same ranges as the device sheet. A value outside 0 to 100 keeps the icon this
            // recycled holder showed for an earlier user.
            if (mUser.battery >= 90 && mUser.battery <= 100) {
                mBatteryImageView.setImageDrawable(AppCompatResources.getDrawable(mLayout.getContext(), R.drawable.ic_battery_full));
                mBatteryImageView.setColorFilter(ContextCompat.getColor(mLayout.getContext(), R.color.battery_full), PorterDuff.Mode.SRC_IN);
            } else if (mUser.battery >= 70 && mUser.battery < 90) {
                mBatteryImageView.setImageDrawable(AppCompatResources.getDrawable(mLayout.getContext(), R.drawable.ic_battery_high));
                mBatteryImageView.setColorFilter(ContextCompat.getColor(mLayout.getContext(), R.color.battery_high), PorterDuff.Mode.SRC_IN);
            } else if (mUser.battery >= 30 && mUser.battery < 70) {
                mBatteryImageView.setImageDrawable(AppCompatResources.getDrawable(mLayout.getContext(), R.drawable.ic_battery_medium));
                mBatteryImageView.setColorFilter(ContextCompat.getColor(mLayout.getContext(), R.color.battery_medium), PorterDuff.Mode.SRC_IN);
            } else if (mUser.battery >= 0 && mUser.battery < 30) {
                mBatteryImageView.setImageDrawable(AppCompatResources.getDrawable(mLayout.getContext(), R.drawable.ic_battery_low));
                mBatteryImageView.setColorFilter(ContextCompat.getColor(mLayout.getContext(), R.color.battery_low), PorterDuff.Mode.SRC_IN);
            }

            // Set again on every bind, so the handler follows the user bound last.
            mLayout.setOnClickListener(v -> openFriend(v));
        }
    }
}
