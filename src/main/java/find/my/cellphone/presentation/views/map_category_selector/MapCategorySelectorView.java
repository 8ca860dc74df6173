/*
 * A three-tab selector (devices, friends, places) where each tab is a clickable layout holding an
 * icon and a label. A click calls selectCategory, which records the category and tints both the
 * icon and the label of every tab: accent for the chosen tab, inactive for the others. It then
 * passes the category to the listener. FRIENDS is selected during construction, while the no-op
 * listener is still in place. setListener only swaps the listener, so a newly set listener learns
 * nothing until the next selection. The static methods give outside callers a way to invoke the
 * private click handlers on a specific instance.
 */
package find.my.cellphone.presentation.views.map_category_selector;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import find.my.cellphone.R;

public class MapCategorySelectorView extends ConstraintLayout {

    public enum Category {
        DEVICES,
        FRIENDS,
        PLACES
    }

    public interface Listener {
        void onCategorySelected(Category category);
    }

    private View                    mRoot;
    private ConstraintLayout        mDevicesConstraintLayout;
    private ImageView               mDevicesImageView;
    private TextView                mDevicesTextView;
    private ConstraintLayout        mFriendsConstraintLayout;
    private ImageView               mFriendsImageView;
    private TextView                mFriendsTextView;
    private ConstraintLayout        mPlacesConstraintLayout;
    private ImageView               mPlacesImageView;
    private TextView                mPlacesTextView;

    /**
     * Matches the category that init selects, so the getter agrees with the tinting before any
     * click.
     */
    private Category                mSelectedCategory       = Category.FRIENDS;

    private Listener                mListener               = new Listener() {
        @Override
        public void onCategorySelected(Category category) {}
    };

    public MapCategorySelectorView(Context context) {
        super(context);
        init(context);
    }

    public MapCategorySelectorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MapCategorySelectorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * The click listeners sit on the containing layouts, not on the icon or label, so a tap
     * anywhere in a tab selects it. Every id looked up here must exist in the inflated layout,
     * because each view is used unconditionally in selectCategory.
     */
    private void init(Context context) {
        mRoot                       = View.inflate(context, R.layout.view_map_category_selector, this);

        mDevicesConstraintLayout    = mRoot.findViewById(R.id.view_map_category_selector_devices_layout);
        mDevicesImageView           = mRoot.findViewById(R.id.view_map_category_selector_devices_image_view);
        mDevicesTextView            = mRoot.findViewById(R.id.view_map_category_selector_devices_text_view);
        mDevicesConstraintLayout.setOnClickListener(this::onDevicesClick);

        mFriendsConstraintLayout    = mRoot.findViewById(R.id.view_map_category_selector_friends_layout);
        mFriendsImageView           = mRoot.findViewById(R.id.view_map_category_selector_friends_image_view);
        mFriendsTextView            = mRoot.findViewById(R.id.view_map_category_selector_friends_text_view);
        mFriendsConstraintLayout.setOnClickListener(this::onFriendsClick);

        mPlacesConstraintLayout     = mRoot.findViewById(R.id.view_map_category_selector_places_layout);
        mPlacesImageView            = mRoot.findViewById(R.id.view_map_category_selector_places_image_view);
        mPlacesTextView             = mRoot.findViewById(R.id.view_map_category_selector_places_text_view);
        mPlacesConstraintLayout.setOnClickListener(this::onPlacesClick);

        selectCategory(Category.FRIENDS);
    }

    private void onDevicesClick(View v) {
        selectCategory(Category.DEVICES);
    }

    private void onFriendsClick(View v) {
        selectCategory(Category.FRIENDS);
    }

    private void onPlacesClick(View v) {
        selectCategory(Category.PLACES);
    }

    /**
     * Example: with PLACES chosen, the devices and friends icons and labels get the inactive
     * colour, and both places views get the accent colour. All six views are set on each call, so
     * no earlier tint survives.
     */
    private void selectCategory(Category category) {
        mSelectedCategory   = category;

        int     accentColor     = getContext().getResources().getColor(R.color.accent);
        int     inactiveColor   = getContext().getResources().getColor(R.color.inactive);

        // The icon needs a ColorStateList tint, while the label takes a plain colour int.
        // ColorStateList.valueOf wraps the single colour for every state.
        mDevicesImageView.setImageTintList(ColorStateList.valueOf(mSelectedCategory == Category.DEVICES ? accentColor : inactiveColor));
        mDevicesTextView.setTextColor(mSelectedCategory == Category.DEVICES ? accentColor : inactiveColor);

        mFriendsImageView.setImageTintList(ColorStateList.valueOf(mSelectedCategory == Category.FRIENDS ? accentColor : inactiveColor));
        mFriendsTextView.setTextColor(mSelectedCategory == Category.FRIENDS ? accentColor : inactiveColor);

        mPlacesImageView.setImageTintList(ColorStateList.valueOf(mSelectedCategory == Category.PLACES ? accentColor : inactiveColor));
        mPlacesTextView.setTextColor(mSelectedCategory == Category.PLACES ? accentColor : inactiveColor);

        mListener.onCategorySelected(mSelectedCategory);
    }

    public Category getSelectedCategory() {
        return mSelectedCategory;
    }

    /**
     * Unlike the friends selector, this does not re-fire the current selection. Callers that need
     * the initial value should read getSelectedCategory.
     */
    public void setListener(Listener listener) {
        mListener   = listener;
    }

    // Static entry points for the click and result listeners that name these handlers.
    public static void selectDevices(MapCategorySelectorView selector, View view) {
        selector.onDevicesClick(view);
    }

    public static void selectFriends(MapCategorySelectorView selector, View view) {
        selector.onFriendsClick(view);
    }

    public static void selectPlaces(MapCategorySelectorView selector, View view) {
        selector.onPlacesClick(view);
    }
}
