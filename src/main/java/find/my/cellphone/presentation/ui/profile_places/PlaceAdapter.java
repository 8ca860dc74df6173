/*
 * Lists places in a RecyclerView behind a leading add row. Position 0 is always the add item, and
 * each later position p shows index p - 1 of the adapter's own copy of the list. Clicks on either
 * kind of row go to the ActionListener given to setActionListener. Place rows expose their bound
 * Place2 through SwipeItem so swipe handling can tell which place a row shows. remove drops a
 * place from the copy and redraws every row.
 */
package find.my.cellphone.presentation.ui.profile_places;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import android.view.LayoutInflater;

import de.hdodenhof.circleimageview.CircleImageView;

import app.dialogs.GlideImageHelper;

import find.my.cellphone.R;
import find.my.cellphone.presentation.views.swipe_delete.SwipeItem;

import java.util.ArrayList;
import java.util.List;

import places.Place2;

public class PlaceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * getItemViewType returns 0 only for the first position and 1 for every other one.
     */
    private static final int ADD_VIEW_TYPE = 0;
    private static final int PLACE_VIEW_TYPE = 1;

    @NonNull
    private List<Place2> mPlaceList;

    /**
     * Must be set before any row is clicked, because both click handlers call it without a null
     * check.
     */
    private ActionListener mActionListener;

    public PlaceAdapter(@NonNull List<Place2> placeList) {
        // Copied so that remove and later changes to the caller's list do not affect each other.
        this.mPlaceList = new ArrayList<>(placeList);
    }

    @Override
    public int getItemCount() {
        // The extra slot is the add row, so an empty list still yields a count of 1 and shows only
        // the add item.
        return mPlaceList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0
                ? ADD_VIEW_TYPE
                : PLACE_VIEW_TYPE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both layouts are inflated with parent for their layout params, not attached to it.
        return viewType == ADD_VIEW_TYPE
                ? new AddViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_place_add, parent, false))
                : new PlaceViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_place, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The index shifts by one for the add row. For example, position 3 binds
        // mPlaceList.get(2).
        if (getItemViewType(position) == ADD_VIEW_TYPE) {
            ((AddViewHolder) holder).bind();
        } else {
            ((PlaceViewHolder) holder).bind(mPlaceList.get(position - 1));
        }
    }


    public void remove(Place2 place) {
        // Removal matches by Place2 equality. A place that is not in the list removes nothing, but
        // the list is still redrawn.
        mPlaceList.remove(place);
        // notifyDataSetChanged rebinds all visible rows with no per-item animation.
        notifyDataSetChanged();
    }

    public class AddViewHolder extends RecyclerView.ViewHolder {

        private ConstraintLayout mLayout;

        public AddViewHolder(@NonNull View view) {
            super(view);
            // The cast requires the root of item_place_add to be a ConstraintLayout, or a
            // ClassCastException is thrown.
            mLayout = (ConstraintLayout) view;
        }

        public void bind() {
            mLayout.setOnClickListener(this::onAddClick);
        }

        private void onAddClick(View view) {
            mActionListener.addPlace();
        }

        public static void onAddPlaceClick(AddViewHolder h, View v) { h.onAddClick(v); }
    }

    public class PlaceViewHolder extends RecyclerView.ViewHolder implements SwipeItem<Place2> {

        private ConstraintLayout mLayout;
        private CircleImageView mPhotoImageView;
        private TextView mNameTextView;
        /**
         * Replaced on every bind because holders are recycled, so getItem always returns the place
         * the row currently shows.
         */
        private Place2 mPlace;

        public PlaceViewHolder(@NonNull View view) {
            super(view);
            mLayout = (ConstraintLayout) view;
            mPhotoImageView = mLayout.findViewById(R.id.item_place_photo_image_view);
            mNameTextView = mLayout.findViewById(R.id.item_place_name_text_view);
        }

        public void bind(Place2 place) {
            mPlace = place;
            GlideImageHelper.applyPlaceholder(R.color.inactive, Glide.with(mLayout.getContext())
                    .asDrawable())
                    .load(mPlace.photoUrl)
                    .into(mPhotoImageView);
            mNameTextView.setText(mPlace.name);
            // The listener is set on every bind so the click reports the freshly bound place.
            mLayout.setOnClickListener(this::onItemClick);
        }

        private void onItemClick(View view) {
            mActionListener.showPlace(mPlace);
        }

        public static void onPlaceClick(PlaceViewHolder h, View v) { h.onItemClick(v); }

        @Override
        public Place2 getItem() {
            return mPlace;
        }
    }

    public void setActionListener(ActionListener actionListener) {
        this.mActionListener = actionListener;
    }

    public interface ActionListener {
        void addPlace();

        void showPlace(Place2 place);
    }
}
