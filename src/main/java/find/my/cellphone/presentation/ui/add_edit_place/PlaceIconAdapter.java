/*
 * Feeds a RecyclerView whose first cell is an add button and whose other cells show place icons,
 * one of them marked selected. The icon list is built once from the URL passed in. It grows at the
 * front when addIcon supplies a bitmap, and its selection changes through setSelected, which
 * redraws every cell. Each icon cell loads its image with Glide into a target that calls
 * applyBitmap on the holder. applyBitmap caches the bitmap on the icon and places it either over
 * or inside the background circle.
 */
package find.my.cellphone.presentation.ui.add_edit_place;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;

import de.hdodenhof.circleimageview.CircleImageView;

import find.my.cellphone.R;

import java.util.ArrayList;
import java.util.List;

import app.dialogs.GlideImageHelper;

public class PlaceIconAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The four built-in icons. These constants decide the initial selection, the placeholder
     * drawable shown while loading and how a loaded bitmap is laid out.
     */
    private static final String ICON_URL_HOME = "https://app.example/fotoevent/_default_icons/Home@3x.png";
    private static final String ICON_URL_OFFICE = "https://app.example/fotoevent/_default_icons/Office@3x.png";
    private static final String ICON_URL_SCHOOL = "https://app.example/fotoevent/_default_icons/School@3x.png";
    private static final String ICON_URL_ANY_PLACE = "https://app.example/fotoevent/_default_icons/Places@3x.png";

    /**
     * Position 0 is always the add cell; every later position is an icon, offset by one into
     * mPlaceIconList.
     */
    private static final int ADD_VIEW_TYPE = 0;
    private static final int ICON_VIEW_TYPE = 1;

    /**
     * Custom icons sit ahead of the four defaults. At most one entry has selected set, since
     * setSelected clears every other.
     */
    private List<PlaceIcon> mPlaceIconList;

    public ActionListener mActionListener;

    /**
     * A null iconUrl selects the home icon. Any other URL selects the matching default, or is
     * added as a selected custom icon at the front.
     */
    public PlaceIconAdapter(@Nullable String iconUrl) {
        mPlaceIconList = prepareIconList(iconUrl);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Both cell kinds inflate the same layout; only the holder class and its binding differ.
        if (viewType == ADD_VIEW_TYPE)
            return new AddViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_place_icon, parent, false));
        else {
            return new IconViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_place_icon, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Icon cells bind position - 1. For example, position 3 shows mPlaceIconList entry 2,
        // because the add cell takes position 0.
        if (getItemViewType(position) == ADD_VIEW_TYPE) {
            ((AddViewHolder) holder).bind();
        } else if (getItemViewType(position) == ICON_VIEW_TYPE) {
            ((IconViewHolder) holder).bind(position - 1);
        }
    }

    @Override
    public int getItemCount() {
        // The extra item is the add cell, so it shows even when the list is empty.
        return mPlaceIconList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? ADD_VIEW_TYPE : ICON_VIEW_TYPE;
    }

    public void setActionListener(ActionListener listener) {
        mActionListener = listener;
    }

    /**
     * Raised when the add cell is tapped. A new icon reaches the list only when addIcon is called.
     */
    public interface ActionListener {
        void addIcon();
    }

    /**
     * Default and custom URL icons have url set. An icon added from a bitmap keeps url empty and
     * holds only the bitmap. applyBitmap also fills bitmap once any load finishes.
     */
    public static final class PlaceIcon {
        public String url = "";
        public Bitmap bitmap = null;
        public boolean selected;

        public PlaceIcon() {
        }

        public PlaceIcon(String url, boolean selected) {
            this.url = url;
            this.selected = selected;
        }
    }

    public final class AddViewHolder extends RecyclerView.ViewHolder {
        public final PlaceIconAdapter adapter = PlaceIconAdapter.this;
        public final ConstraintLayout layout;
        private final CircleImageView backgroundImage;
        private final ImageView iconImage;

        public AddViewHolder(View itemView) {
            super(itemView);

            layout = (ConstraintLayout) itemView;

            backgroundImage = layout.findViewById(R.id.item_place_icon_background_image_view);
            iconImage = layout.findViewById(R.id.item_place_icon_image_view);
        }

        /**
         * Only the click handler is set; the add cell's images stay as inflated. With no listener
         * registered, the tap does nothing.
         */
        private void bind() {
            layout.setOnClickListener(view -> {
                if (mActionListener != null) {
                    mActionListener.addIcon();
                }
            });
        }
    }

    public final class IconViewHolder extends RecyclerView.ViewHolder {
        public final PlaceIconAdapter adapter = PlaceIconAdapter.this;
        public final ConstraintLayout itemLayout;
        public final CircleImageView backgroundImage;
        public final ImageView iconImage;
        public PlaceIcon icon;
        // The load started by the last bind, cleared on the next one so it cannot land on a new icon.
        private Target<Bitmap> iconTarget;

        public IconViewHolder(View itemView) {
            super(itemView);

            itemLayout = (ConstraintLayout) itemView;

            backgroundImage = itemLayout.findViewById(R.id.item_place_icon_background_image_view);
            iconImage = itemLayout.findViewById(R.id.item_place_icon_image_view);
        }

        /**
         * The border colour marks the selection, and the previous Glide load is cleared before a
         * new one starts. A non-empty url wins over a cached bitmap, so a URL icon reloads from
         * its URL on every bind. Only icons with an empty url load from their bitmap.
         */
        private void bind(int index) {
            int backgroundColor;

            icon = mPlaceIconList.get(index);

            backgroundColor = icon.selected
                ? ContextCompat.getColor(itemLayout.getContext(), R.color.accent)
                : ContextCompat.getColor(itemLayout.getContext(), R.color.background);

            backgroundImage.setBorderColor(backgroundColor);
            Glide.with(itemLayout.getContext()).clear(iconTarget);

            if (!icon.url.isEmpty()) {
                // Each default icon shows its own placeholder until its art has loaded.
                iconImage.setImageResource(ICON_URL_HOME.equals(icon.url) ? R.drawable.ic_place_home
                    : ICON_URL_OFFICE.equals(icon.url) ? R.drawable.ic_place_office
                    : ICON_URL_SCHOOL.equals(icon.url) ? R.drawable.ic_place_school : R.drawable.ic_place_any);
                GlideImageHelper.applyPlaceholder(R.color.inactive, Glide.with(itemLayout.getContext()).asBitmap())
                    .load(icon.url)
                    .into(iconTarget = new UrlIconTarget(this));
            } else if (icon.bitmap != null) {
                GlideImageHelper.applyPlaceholder(R.color.inactive, Glide.with(itemLayout.getContext()).asBitmap())
                    .load(icon.bitmap)
                    .into(iconTarget = new ResourceIconTarget(this));
            }

            // Tapping selects this icon and redraws the whole list, which rebinds every cell with
            // new border colours.
            itemLayout.setOnClickListener(view -> setSelected(icon));
        }

        // Default icons are drawn over the background circle; custom ones fill the circle itself
        public void applyBitmap(final Bitmap bitmap) {
            // Stores the result on the PlaceIcon, so callers of getSelectedIcon can read the
            // loaded image and not just its url.
            icon.bitmap = bitmap;

            int visibility;

            if (ICON_URL_HOME.equals(icon.url)
                || ICON_URL_OFFICE.equals(icon.url)
                || ICON_URL_SCHOOL.equals(icon.url)
                || ICON_URL_ANY_PLACE.equals(icon.url)) {
                iconImage.setImageBitmap(bitmap);
                visibility = View.VISIBLE;
            } else {
                backgroundImage.setImageBitmap(bitmap);
                visibility = View.GONE;
            }

            // Visibility is set on every call because a recycled holder may have hidden iconImage
            // for a custom icon before it shows a default one.
            iconImage.setVisibility(visibility);
        }
    }

    /**
     * For example, a custom URL gives five entries: that URL first and selected, then the four
     * defaults unselected. The office URL gives four entries with office selected, and null gives
     * four with home selected.
     */
    private List<PlaceIcon> prepareIconList(String initialSelectedIconUrl) {
        List<PlaceIcon> placeIconList = new ArrayList<>();

        if (initialSelectedIconUrl != null
            && !ICON_URL_HOME.equals(initialSelectedIconUrl)
            && !ICON_URL_OFFICE.equals(initialSelectedIconUrl)
            && !ICON_URL_SCHOOL.equals(initialSelectedIconUrl)
            && !ICON_URL_ANY_PLACE.equals(initialSelectedIconUrl)) {
            placeIconList.add(new PlaceIcon(initialSelectedIconUrl, true));
        }

        placeIconList.add(
            new PlaceIcon(
                ICON_URL_HOME,
                ICON_URL_HOME.equals(initialSelectedIconUrl) || (initialSelectedIconUrl == null)
            )
        );
        placeIconList.add(
            new PlaceIcon(ICON_URL_OFFICE, ICON_URL_OFFICE.equals(initialSelectedIconUrl))
        );
        placeIconList.add(
            new PlaceIcon(ICON_URL_SCHOOL, ICON_URL_SCHOOL.equals(initialSelectedIconUrl))
        );
        placeIconList.add(
            new PlaceIcon(
                ICON_URL_ANY_PLACE,
                ICON_URL_ANY_PLACE.equals(initialSelectedIconUrl)
            )
        );

        return placeIconList;
    }

    /**
     * The new icon goes to index 0, which is position 1 just after the add cell, and becomes the
     * only selected one. The notifyDataSetChanged inside setSelected also covers the insert.
     */
    public void addIcon(Bitmap iconBitmap) {
        final PlaceIcon placeIcon = new PlaceIcon();
        placeIcon.bitmap = iconBitmap;
        mPlaceIconList.add(0, placeIcon);
        setSelected(placeIcon);
    }

    /**
     * Returns the first selected entry, or null when setSelected was last given an icon that is
     * not in the list.
     */
    public PlaceIcon getSelectedIcon() {
        for (final PlaceIcon icon : mPlaceIconList) {
            if (icon.selected) {
                return icon;
            }
        }

        return null;
    }

    /**
     * Comparison is by identity because PlaceIcon does not override equals, so two icons with the
     * same url stay distinct. Passing null or an icon from outside the list leaves nothing
     * selected.
     */
    public final void setSelected(PlaceIcon selectedIcon) {
        for (final PlaceIcon icon : mPlaceIconList) {
            icon.selected = icon.equals(selectedIcon);
        }

        notifyDataSetChanged();
    }
}
