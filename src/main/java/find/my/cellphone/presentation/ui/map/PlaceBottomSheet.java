/*
 * Shows a place's details in a bottom sheet inside a CoordinatorLayout. Each constructor inflates
 * the layout into this view and caches the sheet behavior, a Geocoder and the child views.
 * showPlace then fills the sheet from a Place2, turns its coordinates into a one-line address, and
 * opens the sheet collapsed at a peek height taken from the notifications card. hide closes the
 * sheet, and a callback can be stored with setDialogCallback.
 */
package find.my.cellphone.presentation.ui.map;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.dialogs.GlideImageHelper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import de.hdodenhof.circleimageview.CircleImageView;

import find.my.cellphone.R;
import find.my.cellphone.presentation.views.model_chip_group.ModelChipGroup;

import java.util.List;

import places.Place2;

import model.User;

public class PlaceBottomSheet extends CoordinatorLayout {
    private View mRoot;
    private CircleImageView mPhotoImageView;
    private TextView mNameTextView;
    private TextView mAddressTextView;
    private CardView mNotificationsCardView;
    private ModelChipGroup<User> mUserChipGroup;
    private Geocoder mGeocoder;

    private BottomSheetBehavior mBottomSheetBehavior;
    private boolean mIsBottomSheetOpened = false;
    private BottomSheetCallback mBottomSheetCallback = null;

    private Place2 mPlace;

    /**
     * Base class with an empty addUsers, so a subclass overrides only what it needs.
     */
    public static class BottomSheetCallback {
        public void addUsers(@NonNull Place2 place) {}
    }

    public PlaceBottomSheet(Context context) {
        super(context);
        initView(context);
    }

    public PlaceBottomSheet(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PlaceBottomSheet(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        // Attached to this view, so the findViewById calls below search the inflated children.
        mRoot = View.inflate(context, R.layout.bottom_sheet_place, this);


        // from throws unless this child carries a BottomSheetBehavior in its CoordinatorLayout
        // layout params.
        mBottomSheetBehavior = BottomSheetBehavior.from(
                findViewById(R.id.bottom_sheet_place_layout));


        mGeocoder = new Geocoder(getContext());


        mPhotoImageView = findViewById(R.id.bottom_sheet_place_photo_image_view);
        mNameTextView = findViewById(R.id.bottom_sheet_place_name_text_view);
        mAddressTextView = findViewById(R.id.bottom_sheet_place_address_text_view);
        mNotificationsCardView = findViewById(R.id.bottom_sheet_place_users_notifications_card_view);
        mUserChipGroup = findViewById(R.id.bottom_sheet_place_users_chip_group);
    }

    public void showPlace(@NonNull Place2 place) {
        mPlace = place;
        RequestBuilder requestBuilder = GlideImageHelper.applyPlaceholder(
                R.color.inactive, Glide.with(this).asDrawable());
        // the photo URL becomes the request's model
        requestBuilder = requestBuilder.load(mPlace.photoUrl);
        requestBuilder.into(mPhotoImageView);
        mNameTextView.setText(mPlace.name);
        mNameTextView.setEllipsize(TextUtils.TruncateAt.END);
        mNameTextView.postInvalidate();
        String address = null;
        // Without a position, or when the geocoder throws, the no-location text is shown. A result
        // without a usable first line leaves address null, and the address line is then hidden.
        if (mPlace.getPosition() != null) {
            try {
                // Blocks the calling thread until the geocoder answers and asks for at most one
                // result. The guard uses getPosition, but the lookup reads latitude and longitude
                // directly.
                List<Address> addresses = mGeocoder.getFromLocation(
                        mPlace.latitude, mPlace.longitude,1);
                // Each check guards the next: an empty list, a null entry, or a null or empty
                // first line all leave address null.
                if (!addresses.isEmpty() && addresses.get(0) != null &&
                        addresses.get(0).getAddressLine(0) != null &&
                        !addresses.get(0).getAddressLine(0).isEmpty()) {
                    address = addresses.get(0).getAddressLine(0);
                }
            } catch (Exception e) {
                e.printStackTrace();
                address = getContext().getString(R.string.bottom_sheet_place_no_location);
            }
        } else {
            address = getContext().getString(R.string.bottom_sheet_place_no_location);
        }
        // A null or empty address hides the line entirely rather than showing a blank row.
        if (address != null && !address.isEmpty()) {
            mAddressTextView.setVisibility(View.VISIBLE);
            mAddressTextView.setText(address);
            mAddressTextView.setEllipsize(TextUtils.TruncateAt.END);
            mAddressTextView.postInvalidate();
        } else {
            mAddressTextView.setVisibility(View.GONE);
        }

        // The collapsed sheet shows everything above the notifications card. getTop gives the
        // card's offset from the last layout pass, so it reads 0 if the sheet has not been laid
        // out yet.
        mBottomSheetBehavior.setPeekHeight(mNotificationsCardView.getTop());
        mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        mUserChipGroup.setCheckable(false);
        // One chip per user of the place. They are made non-checkable first, so they only display
        // users.
        mUserChipGroup.setModelList(mPlace.users);
    }

    public void hide() {
        if (mBottomSheetBehavior != null) {
            // Hides the sheet fully. A later showPlace sets it back to collapsed.
            mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        }
    }

    public void setDialogCallback(BottomSheetCallback callback) {
        // Replaces any earlier callback, and null clears it.
        mBottomSheetCallback = callback;
    }
}
