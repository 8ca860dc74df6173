/*
 * Feeds a RecyclerView with a fixed add tile at position 0, followed by one tile per place, each
 * one slot below its index in the list. getItemViewType picks the tile kind from the position,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder maps the position back to
 * a place. Taps go out through an ActionsListener, which must be set with setActionsListener
 * before any tile is tapped.
 */
package find.my.cellphone.presentation.ui.map;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.dialogs.GlideImageHelper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import de.hdodenhof.circleimageview.CircleImageView;

import find.my.cellphone.R;

import java.util.ArrayList;
import java.util.List;

import places.Place2;

public class PlaceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View-type ids. getItemViewType returns them and onCreateViewHolder switches on them.
     */
    private static final int ADD_VIEW = 1;
    private static final int PLACE_VIEW = 2;
    private List<Place2> mPlaceList;
    private ActionsListener mActionsListener;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == ADD_VIEW) {
            return new AddViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_map_place_add, parent, false));
        } else {
            return new PlaceViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_map_place, parent, false));
        }
    }

    public PlaceAdapter(@NonNull List<Place2> places) {
        // Copies the given list, so later changes to the caller's list do not reach the adapter.
        mPlaceList = new ArrayList<>(places);
    }

    @Override
    public int getItemCount() {
        // One extra slot for the add tile: an empty list still gives a count of 1, and three
        // places give 4.
        return mPlaceList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the add tile whatever the list holds.
        if (position == 0) {
            return ADD_VIEW;
        } else {
            return PLACE_VIEW;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Place tiles are offset by one, so position 3 binds mPlaceList.get(2).
        if (getItemViewType(position) == ADD_VIEW) {
            ((AddViewHolder)holder).bind();
        } else {
            ((PlaceViewHolder)holder).bind(mPlaceList.get(position - 1));
        }
    }

    public void setActionsListener(ActionsListener listener) {
        mActionsListener = listener;
    }

    public interface ActionsListener {
        void showPlace(@NonNull Place2 place);

        void addPlace();
    }

    public class AddViewHolder extends RecyclerView.ViewHolder {
        private ConstraintLayout mLayout;

        public AddViewHolder(View itemView) {
            super(itemView);
            // The inflated root must itself be a ConstraintLayout, or this cast throws.
            mLayout = (ConstraintLayout) itemView;
        }

        public void bind() {
            // The listener is read only when the tile is tapped, so it may be set after binding,
            // but it must not be null by then.
            mLayout.setOnClickListener(this::onAddClicked);
        }

        /**
         * Static form of the click handler that forwards to the given holder's instance method.
         */
        public static void onAddClicked(AddViewHolder h, View view) { h.onAddClicked(view); }

        private void onAddClicked (View view) {
            mActionsListener.addPlace();
        }
    }

    public class PlaceViewHolder extends RecyclerView.ViewHolder {
        private ConstraintLayout mLayout;
        private CircleImageView mPlacePhotoImageView;
        private TextView mPlaceNameTextView;
        private TextView mFollowersCountTextView;
        private Place2 mPlace;

        public PlaceViewHolder(View itemView) {
            super(itemView);
            mLayout = (ConstraintLayout) itemView;
            mPlacePhotoImageView = mLayout.findViewById(R.id.item_map_place_photo_image_view);
            mPlaceNameTextView = mLayout.findViewById(R.id.item_map_place_name_text_view);
            mFollowersCountTextView = mLayout.findViewById(R.id.item_map_place_followers_count_text_view);
        }

        public void bind(@NonNull Place2 place) {
            // Kept so the click handler reports the place bound last, since a holder is reused for
            // other positions as the list scrolls.
            mPlace = place;
            // The inactive colour is shown as a placeholder while the photo loads.
            RequestBuilder requestBuilder = GlideImageHelper.applyPlaceholder(
                    R.color.inactive, Glide.with(mLayout.getContext()).asDrawable());
            // the photo URL becomes the request's model
            requestBuilder = requestBuilder.load(mPlace.photoUrl);
            requestBuilder.into(mPlacePhotoImageView);
            mPlaceNameTextView.setText(mPlace.name);
            mPlaceNameTextView.setEllipsize(TextUtils.TruncateAt.END);
            mPlaceNameTextView.postInvalidate();
            // The user count both picks the plural form and fills in the number, so one follower
            // and three followers get different wording. users must not be null.
            mFollowersCountTextView.setText(mLayout.getResources().getQuantityString(
                    R.plurals.fragment_map_place_follower_plurals, mPlace.users.size(), mPlace.users.size()));
            mFollowersCountTextView.setEllipsize(TextUtils.TruncateAt.END);
            mFollowersCountTextView.postInvalidate();
            mLayout.setOnClickListener(this::onPlaceClicked);
        }

        public static void onPlaceClicked(PlaceViewHolder h, View view) { h.onPlaceClicked(view); }

        private void onPlaceClicked(View view) {
            mActionsListener.showPlace(mPlace);
        }
    }
}
