/*
 * Shows nearby users in a RecyclerView, one row per user with avatar, name, distance and an add
 * button. The adapter keeps its own copy of the list it is given. Each row's holder remembers the
 * user it last bound, and a tap on its add button passes that user to the ActionListener, which
 * the owner must set before any tap.
 */
package find.my.cellphone.presentation.ui.users_nearby;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import android.view.LayoutInflater;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import de.hdodenhof.circleimageview.CircleImageView;

import find.my.cellphone.R;

import app.dialogs.GlideImageHelper;

import java.util.ArrayList;
import java.util.List;

import models.NearbyUser;

public class NearbyUserAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	/**
	 * Private copy made in the constructor; the adapter never changes it, so showing a different
	 * list means building a new adapter.
	 */
	private List<NearbyUser> mUserList;
	private ActionListener mActionListener;


	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		// Passing false leaves attaching the row to RecyclerView, which adds it itself.
		// UserViewHolder is the only holder type created here, and onBindViewHolder relies on that
		// when it casts.
		return new UserViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_nearby_user, parent, false));
	}

	public NearbyUserAdapter(List<NearbyUser> users) {
		mUserList = new ArrayList<>(users);
	}

	@Override
	public int getItemCount() {
		return mUserList.size();
	}

	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
		((UserViewHolder) holder).bind(mUserList.get(position));
	}

	public void setActionListener(ActionListener actionListener) {
		mActionListener = actionListener;
	}

	public class UserViewHolder extends RecyclerView.ViewHolder {

		private ConstraintLayout mLayout;
		private CircleImageView mPhotoImageView;
		private TextView mNameTextView;
		private TextView mDistanceTextView;
		private ImageView mAddImageView;

		/**
		 * Set on each bind so that a tap on a recycled holder reports the user now shown, not one
		 * bound earlier.
		 */
		private NearbyUser mUserNearby;

		public UserViewHolder(@NonNull View itemView) {
			super(itemView);
			mLayout = (ConstraintLayout) itemView;
			mPhotoImageView = mLayout.findViewById(R.id.item_nearby_user_photo_image_view);
			mNameTextView = mLayout.findViewById(R.id.item_nearby_user_name_text_view);
			mDistanceTextView = mLayout.findViewById(R.id.item_nearby_user_distance_text_view);
			mAddImageView = mLayout.findViewById(R.id.item_nearby_user_action_image_view);
		}

		public void bind(NearbyUser userNearby) {
			mUserNearby = userNearby;

			// Load the user's photo into the avatar view
			RequestBuilder photoRequest =
					GlideImageHelper.glideAvatar(R.color.inactive, Glide.with(mLayout.getContext()).asDrawable());
			photoRequest.load(mUserNearby.photoUrl).into(mPhotoImageView);

			mNameTextView.setText(mUserNearby.name);
			mDistanceTextView.setText(mLayout.getResources()
					.getString(R.string.item_nearby_user_distance, mUserNearby.distance));
			mAddImageView.setOnClickListener(v -> handleAddClick(v));
		}

		private void handleAddClick(View view) {
			// Throws if setActionListener was never called, because the listener is used without a
			// null check.
			mActionListener.addFriend(mUserNearby);
		}

		public static void onAddClick(UserViewHolder holder, View view) {
			holder.handleAddClick(view);
		}
	}

	public interface ActionListener {
		void addFriend(NearbyUser userNearby);
	}
}
