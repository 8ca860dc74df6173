/*
 * RecyclerView adapter that shows friends as rows with a photo, a name and a selection mark;
 * tapping a row flips that user's trackingEnabled in place. The list is copied into the adapter's
 * own ArrayList, but the User objects are shared. Flips therefore show up in whatever reads
 * getUserList, which is the list the settings screen sends to the server.
 */
package find.my.cellphone.presentation.ui.profile_tracking_settings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import de.hdodenhof.circleimageview.CircleImageView;

import find.my.cellphone.R;

import java.util.ArrayList;
import java.util.List;

import model.User;

import app.dialogs.GlideImageHelper;

public class TrackingFriendAdapter extends RecyclerView.Adapter<TrackingFriendAdapter.ViewHolder> {

    private List<User> mUserList;

    public TrackingFriendAdapter(List<User> items) {
        super();
        // Copying means later changes to the caller's list do not change the row count or order;
        // the users themselves are not copied.
        mUserList = new ArrayList<>(items);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tracking_friend, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        User item = mUserList.get(position);
        holder.bind(item);
    }

    @Override
    public int getItemCount() {
        return mUserList.size();
    }

    /**
     * Returns the internal list itself, so callers see and can change the same objects the rows
     * edit.
     */
    public List<User> getUserList() {
        return mUserList;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private ConstraintLayout mLayout;
        private CircleImageView mUserPhotoImageView;
        private CircleImageView mSelectedImageView;
        private TextView mUserNameTextView;
        private User mUser;

        /**
         * Holders are recycled, so each bind resets the user, photo, mark and click listener for
         * the new position.
         */
        public void bind(User user) {
            mUser = user;
            // The inactive colour is used as a placeholder while the photo loads.
            RequestBuilder requestBuilder = GlideImageHelper.withPlaceholder(R.color.inactive, Glide.with(mLayout.getContext()).asDrawable());
            // Фото пользователя задается как источник загрузки
            requestBuilder.load(mUser.photoUrl).into(mUserPhotoImageView);
            // Visibility is set on every bind because a recycled view would otherwise keep the
            // previous row's mark.
            mSelectedImageView.setVisibility(mUser.trackingEnabled ? View.VISIBLE : View.GONE);
            mUserNameTextView.setText(mUser.name);
            mLayout.setOnClickListener(this::handleItemClick);
        }

        private void handleItemClick(View view) {
            // For example, false becomes true and the mark appears; the holder updates its own
            // view, so no adapter notify call is made.
            mUser.trackingEnabled = !mUser.trackingEnabled;
            mSelectedImageView.setVisibility(mUser.trackingEnabled ? View.VISIBLE : View.GONE);
        }

        public static void onItemClick(ViewHolder h, View v) { h.handleItemClick(v); }

        /**
         * The item layout's root must be a ConstraintLayout, or the cast throws
         * ClassCastException.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            mLayout = (ConstraintLayout) itemView;
            mUserPhotoImageView = mLayout.findViewById(R.id.item_tracking_friend_photo_image_image);
            mSelectedImageView = mLayout.findViewById(R.id.item_tracking_friend_selected_image_image);
            mUserNameTextView = mLayout.findViewById(R.id.item_tracking_friend_name_text_image);
        }
    }
}
