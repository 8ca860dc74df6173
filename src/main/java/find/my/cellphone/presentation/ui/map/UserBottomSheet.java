/*
 * A CoordinatorLayout that inflates the user bottom sheet, fills it from a User through showUser,
 * and forwards taps and switch changes to a BottomSheetCallback. showUser must run before any
 * handler fires, because the handlers read mUser. The callback from setDialogCallback must be in
 * place before any action or timer finish, since each one calls it directly. Location refreshes
 * are tracked per user id with a 20-second CountDownTimer. Starting or stopping one also toggles
 * the shared spin on the refresh icon, but only when that user is the one shown.
 */
package find.my.cellphone.presentation.ui.map;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import chips.HeaderChipListener;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import app.dialogs.ActionClickListener;
import app.dialogs.GlideImageHelper;
import app.dialogs.PlaceDialogClickListener;
import app.dialogs.SwitchClickListener;

import de.hdodenhof.circleimageview.CircleImageView;

import androidx.appcompat.content.res.AppCompatResources;

import find.my.cellphone.R;
import find.my.cellphone.presentation.views.model_chip_group.ModelChipGroup;

import java.util.HashMap;
import java.util.List;

import places.Place2;

import users.LocationAccess;
import model.User;

public class UserBottomSheet extends CoordinatorLayout {
    /**
     * One animation shared by every sheet instance. The icon turns a full counterclockwise circle
     * about its own centre.
     */
    private static RotateAnimation mRotateAnimation = new RotateAnimation(0.0f, -360.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
    private TextView mAccuracyDescriptionTextView;
    private TextView mAddressTextView;
    private TextView mBatteryDescriptionTextView;
    private ImageView mBatteryImageView;
    /**
     * Bound in initView to the inner sheet layout; showUser uses it to set the peek height and
     * collapse the sheet, and hide uses it to hide the sheet.
     */
    private BottomSheetBehavior mBottomSheetBehavior;
    /**
     * Null until setDialogCallback runs; every forwarded action and every finished timer calls it
     * directly.
     */
    private BottomSheetCallback mBottomSheetCallback = null;
    private CardView mBuildRouteCardView;
    private TextView mBuildRouteDescriptionTextView;
    /**
     * Used only in showUser, for a reverse lookup of at most one address.
     */
    private Geocoder mGeocoder;
    private CardView mHistoryCardView;
    private TextView mIsOnlineTextView;
    private View mIsOnlineView;
    private TextView mLastTimeTextView;
    private CardView mLocationAccessCardView;
    private SwitchCompat mLowBatteryNotificationSwitch;
    private TextView mNameTextView;
    private CircleImageView mPhotoImageView;
    private ModelChipGroup<Place2> mPlaceChipGroup;
    private View mRoot;
    private TextView mSpeedDescriptionTextView;
    private CardView mStatisticsCardView;
    private SwitchCompat mTrackingStatusSwitch;
    private ImageView mUpdateImageView;
    /**
     * The user shown most recently; null until the first showUser call. The switch handlers write
     * into this same object before passing it to the callback.
     */
    private User mUser;
    /**
     * Holds the running refresh timer for each user id; stopLocationUpdateTimer removes an entry,
     * either when called directly or when the timer finishes.
     */
    private HashMap<String, CountDownTimer> mUserTimerHashMap;

    /**
     * Rebinds every view to the given user and reattaches all listeners on each call. latLng is
     * the viewer's own position: it feeds the route distance, and when it is null the route text
     * shows its undefined form.
     */
    public void showUser(final LatLng latLng, User user) {
        this.mUser = user;
        // The photo loads through Glide, with ic_profile as the placeholder while loading or when
        // photoUrl gives no image.
        RequestBuilder requestBuilder = GlideImageHelper.applyPlaceholder(R.drawable.ic_profile, Glide.with(this).asDrawable());
        requestBuilder = requestBuilder.load(this.mUser.photoUrl);
        requestBuilder.into(this.mPhotoImageView);
        // The online flag picks both the dot tint and its label, so the two always agree.
        if (this.mUser.isOnline) {
            this.mIsOnlineView.setBackgroundTintList(ColorStateList.valueOf(getContext().getResources().getColor(R.color.selected)));
            this.mIsOnlineTextView.setText(getContext().getString(R.string.bottom_sheet_user_online));
        } else {
            this.mIsOnlineView.setBackgroundTintList(ColorStateList.valueOf(getContext().getResources().getColor(R.color.error)));
            this.mIsOnlineTextView.setText(getContext().getString(R.string.bottom_sheet_user_offline));
        }
        this.mNameTextView.setText(this.mUser.name);
        this.mNameTextView.setEllipsize(TextUtils.TruncateAt.END);
        this.mNameTextView.postInvalidate();
        // Without a position, or when geocoding fails, the "no location" text is shown instead
        String addressLine = getContext().getString(R.string.bottom_sheet_user_no_location);
        if (this.mUser.getPosition() != null) {
            try {
                List<Address> addresses = this.mGeocoder.getFromLocation(this.mUser.latitude.doubleValue(), this.mUser.longitude.doubleValue(), 1);
                // An empty result, a null first address or an empty first line sets addressLine to
                // null, which hides the view below. By contrast, a missing position or a thrown
                // exception keeps the "no location" text visible.
                addressLine = (addresses.isEmpty() || addresses.get(0) == null || addresses.get(0).getAddressLine(0) == null || addresses.get(0).getAddressLine(0).isEmpty()) ? null : addresses.get(0).getAddressLine(0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (addressLine != null && !addressLine.isEmpty()) {
            this.mAddressTextView.setVisibility(View.VISIBLE);
            this.mAddressTextView.setText(addressLine);
            this.mAddressTextView.setEllipsize(TextUtils.TruncateAt.END);
            this.mAddressTextView.postInvalidate();
        } else {
            this.mAddressTextView.setVisibility(View.GONE);
        }
        this.mLastTimeTextView.setText(this.mUser.getLastTime());
        this.mLastTimeTextView.setEllipsize(TextUtils.TruncateAt.END);
        this.mLastTimeTextView.postInvalidate();
        // The refresh listener is reattached for this sheet. The next call then makes the icon
        // unclickable when a location update is already running for this user.
        this.mUpdateImageView.setOnClickListener(new ActionClickListener(3, this));
        setLocationUpdateAnimation(this.mUser.isLocationUpdating);
        LocationAccess locationAccess = this.mUser.locationAccess;
        // The access card is shown for NO_ACCESS and WHILE_USING_APP and hidden for ALWAYS. A null
        // or any other value leaves the visibility set for the previous user.
        if (!(locationAccess == LocationAccess.NO_ACCESS || locationAccess == LocationAccess.WHILE_USING_APP)) {
            if (locationAccess == LocationAccess.ALWAYS) {
                this.mLocationAccessCardView.setVisibility(View.GONE);
            }
        } else {
            this.mLocationAccessCardView.setVisibility(View.VISIBLE);
        }
        this.mBatteryDescriptionTextView.setText(this.mUser.batteryLevel + "%");
        // Battery bands are 90 to 100 for full, 70 to 89 for high, 30 to 69 for medium and 0 to 29
        // for low. For example, 75 passes the first test because it is below 90, then falls into
        // the high branch because it is neither below 70 nor at least 90. Values above 100 or
        // below 0 match no branch and keep the previous icon and tint.
        if (this.mUser.batteryLevel.intValue() < 90 || this.mUser.batteryLevel.intValue() > 100) {
            if (this.mUser.batteryLevel.intValue() < 70 || this.mUser.batteryLevel.intValue() >= 90) {
                if (this.mUser.batteryLevel.intValue() < 30 || this.mUser.batteryLevel.intValue() >= 70) {
                    if (this.mUser.batteryLevel.intValue() >= 0 && this.mUser.batteryLevel.intValue() < 30) {
                        this.mBatteryImageView.setImageDrawable(AppCompatResources.getDrawable(getContext(), R.drawable.ic_battery_low));
                        this.mBatteryImageView.setColorFilter(ContextCompat.getColor(getContext(), R.color.battery_low), PorterDuff.Mode.SRC_IN);
                    }
                } else {
                    this.mBatteryImageView.setImageDrawable(AppCompatResources.getDrawable(getContext(), R.drawable.ic_battery_medium));
                    this.mBatteryImageView.setColorFilter(ContextCompat.getColor(getContext(), R.color.battery_medium), PorterDuff.Mode.SRC_IN);
                }
            } else {
                this.mBatteryImageView.setImageDrawable(AppCompatResources.getDrawable(getContext(), R.drawable.ic_battery_high));
                this.mBatteryImageView.setColorFilter(ContextCompat.getColor(getContext(), R.color.battery_high), PorterDuff.Mode.SRC_IN);
            }
        } else {
            this.mBatteryImageView.setImageDrawable(AppCompatResources.getDrawable(getContext(), R.drawable.ic_battery_full));
            this.mBatteryImageView.setColorFilter(ContextCompat.getColor(getContext(), R.color.battery_full), PorterDuff.Mode.SRC_IN);
        }
        // A null or negative accuracy counts as unknown; zero and above are shown as the raw
        // number.
        if (this.mUser.accuracy == null || this.mUser.accuracy.doubleValue() < 0.0d) {
            this.mAccuracyDescriptionTextView.setText(getContext().getString(R.string.bottom_sheet_user_accuracy_undefined));
        } else {
            this.mAccuracyDescriptionTextView.setText(getContext().getString(R.string.bottom_sheet_user_accuracy_description, String.valueOf(this.mUser.accuracy)));
        }
        // Speed has three cases: null is unknown, a positive value is shown as is, and zero or a
        // negative value reads as stopped.
        if (this.mUser.speed == null) {
            this.mSpeedDescriptionTextView.setText(getContext().getString(R.string.bottom_sheet_user_speed_undefined));
        } else if (this.mUser.speed.doubleValue() > 0.0d) {
            this.mSpeedDescriptionTextView.setText(getContext().getString(R.string.bottom_sheet_user_speed_description, String.valueOf(this.mUser.speed)));
        } else {
            this.mSpeedDescriptionTextView.setText(getContext().getString(R.string.bottom_sheet_user_speed_stopped));
        }
        // The click handler captures this call's latLng, so a route is requested only under the
        // same condition that picks the description text below.
        this.mBuildRouteCardView.setOnClickListener(view -> onBuildRouteClick(latLng, view));
        if (latLng == null || this.mUser.getPosition() == null) {
            this.mBuildRouteDescriptionTextView.setText(getContext().getString(R.string.bottom_sheet_user_build_route_undefined));
        } else {
            // getDistance needs the user's latitude and longitude, which this branch has already
            // checked through getPosition.
            this.mBuildRouteDescriptionTextView.setText(getContext().getString(R.string.bottom_sheet_user_build_route_description, getDistance(latLng)));
        }
        // The peek height is the route card's top offset, so the collapsed sheet shows what lies
        // above that card.
        this.mBottomSheetBehavior.setPeekHeight(this.mBuildRouteCardView.getTop());
        this.mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        this.mStatisticsCardView.setOnClickListener(new SwitchClickListener(4, this));
        this.mHistoryCardView.setOnClickListener(new PlaceDialogClickListener(3, this));
        this.mPlaceChipGroup.setCheckable(false);
        this.mPlaceChipGroup.setModelList(this.mUser.places);
        this.mPlaceChipGroup.showHeaderChip(1, new HeaderChipListener(4, this));
        // The listener is detached before setChecked so that loading the user's saved value does
        // not fire onTrackingStatusChanged and send an update that nobody made; it is reattached
        // afterwards.
        this.mTrackingStatusSwitch.setOnCheckedChangeListener(null);
        this.mTrackingStatusSwitch.setChecked(this.mUser.trackingEnabled);
        this.mTrackingStatusSwitch.setOnCheckedChangeListener((compoundButton, isChecked) -> onTrackingStatusChanged(compoundButton, isChecked));
        // Same detach, set and reattach order as the tracking switch, so loading the value sends
        // no low-battery update.
        this.mLowBatteryNotificationSwitch.setOnCheckedChangeListener(null);
        this.mLowBatteryNotificationSwitch.setChecked(this.mUser.lowBatteryNotification);
        this.mLowBatteryNotificationSwitch.setOnCheckedChangeListener((compoundButton, isChecked) -> onLowBatteryNotificationChanged(compoundButton, isChecked));
    }

    /**
     * Repeats the position check because the card stays clickable even when no route can be built;
     * in that case a tap does nothing.
     */
    private void onBuildRouteClick(LatLng latLng, View view) {
        if (latLng != null && this.mUser.getPosition() != null) {
            this.mBottomSheetCallback.buildRoute(this.mUser);
        }
    }

    /**
     * Changes the shown user in place before asking the callback to store the new tracking state.
     */
    private void onTrackingStatusChanged(CompoundButton compoundButton, boolean isChecked) {
        this.mUser.trackingEnabled = isChecked;
        this.mBottomSheetCallback.updateTrackingStatus(this.mUser);
    }

    private void onLowBatteryNotificationChanged(CompoundButton compoundButton, boolean isChecked) {
        this.mUser.lowBatteryNotification = isChecked;
        this.mBottomSheetCallback.updateLowBatteryNotification(this.mUser);
    }

    /**
     * Sets the flag, starts a new 20-second timer and files it under the user's id. This needs
     * showUser to have run first, because it compares the id against mUser.id. The spinner starts
     * only for the user currently shown.
     */
    public void startLocationUpdateTimer(User user) {
        user.isLocationUpdating = true;
        CountDownTimer userTimer = getUserTimer(user);
        userTimer.start();
        this.mUserTimerHashMap.put(user.id, userTimer);
        if (user.id.equals(this.mUser.id)) {
            setLocationUpdateAnimation(true);
        }
    }

    /**
     * A user without a stored timer only has the flag cleared and, if shown, the spinner stopped;
     * a sheet that has shown nobody yet has no spinner to stop.
     */
    public void stopLocationUpdateTimer(User user) {
        user.isLocationUpdating = false;
        // The timer is cancelled before removal so that its onFinish cannot run later and report a
        // timerFinished for a stop that already happened.
        if (this.mUserTimerHashMap.get(user.id) != null) {
            this.mUserTimerHashMap.get(user.id).cancel();
            this.mUserTimerHashMap.remove(user.id);
        }
        if (this.mUser != null && user.id.equals(this.mUser.id)) {
            setLocationUpdateAnimation(false);
        }
    }

    /**
     * All three constructors create the timer map before initView, so the map exists before any
     * timer call.
     */
    public UserBottomSheet(Context context) {
        super(context);
        this.mUserTimerHashMap = new HashMap<>();
        initView(context);
    }

    public UserBottomSheet(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mUserTimerHashMap = new HashMap<>();
        initView(context);
    }

    public UserBottomSheet(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mUserTimerHashMap = new HashMap<>();
        initView(context);
    }

    // Entry points used by the click listener classes created in showUser
    public static void dispatchEditPlaces(UserBottomSheet sheet) {
        sheet.onEditPlaces();
    }

    public static void dispatchUpdate(UserBottomSheet sheet, View view) {
        sheet.onUpdate(view);
    }

    public static void dispatchShowStatistics(UserBottomSheet sheet, View view) {
        sheet.onShowStatistics(view);
    }

    public static void dispatchShowHistory(UserBottomSheet sheet, View view) {
        sheet.onShowHistory(view);
    }

    /**
     * distanceTo returns metres; multiplying by 0.001 gives kilometres, which are then rounded to
     * two decimals. For example, 12345.6 m gives 12.3456 km, then 1234.56 after multiplying by
     * 100, which rounds to 1235 and becomes "12.35". A whole 5 km prints as "5.0".
     */
    private String getDistance(LatLng latLng) {
        if (latLng == null) {
            return "";
        }
        Location currentLocation = new Location("Current position");
        currentLocation.setLatitude(latLng.latitude);
        currentLocation.setLongitude(latLng.longitude);
        Location userLocation = new Location(this.mUser.name);
        userLocation.setLatitude(this.mUser.latitude.doubleValue());
        userLocation.setLongitude(this.mUser.longitude.doubleValue());
        return String.valueOf(Math.round((currentLocation.distanceTo(userLocation) * 0.001d) * 100.0d) / 100.0d);
    }

    /**
     * The timer runs 20000 ms with one-second ticks that do nothing. onFinish first stops the
     * timer for this user, which clears the flag, drops the map entry and stops the spinner if the
     * user is shown, and then notifies the callback, so the callback sees isLocationUpdating as
     * false.
     */
    private CountDownTimer getUserTimer(final User user) {
        return new CountDownTimer(20000L, 1000L) {
            @Override
            public final void onFinish() {
                UserBottomSheet.this.stopLocationUpdateTimer(user);
                UserBottomSheet.this.mBottomSheetCallback.timerFinished(user);
            }

            @Override
            public final void onTick(long millisUntilFinished) {
            }
        };
    }

    /**
     * Inflating into this view attaches the layout as a child. BottomSheetBehavior.from throws
     * IllegalArgumentException if the inner layout has no bottom sheet behavior, and every later
     * findViewById depends on this inflation.
     */
    private void initView(Context context) {
        this.mRoot = View.inflate(context, R.layout.bottom_sheet_user, this);
        this.mBottomSheetBehavior = BottomSheetBehavior.from(findViewById(R.id.bottom_sheet_user_layout));
        this.mGeocoder = new Geocoder(getContext());
        this.mPhotoImageView = findViewById(R.id.bottom_sheet_user_photo_image_view);
        this.mIsOnlineView = findViewById(R.id.bottom_sheet_user_is_online_view);
        this.mIsOnlineTextView = findViewById(R.id.bottom_sheet_user_is_online_text_view);
        this.mNameTextView = findViewById(R.id.bottom_sheet_user_name_text_view);
        this.mAddressTextView = findViewById(R.id.bottom_sheet_user_address_text_view);
        this.mLastTimeTextView = findViewById(R.id.bottom_sheet_user_last_time_text_view);
        this.mUpdateImageView = findViewById(R.id.bottom_sheet_user_update_image_view);
        this.mLocationAccessCardView = findViewById(R.id.bottom_sheet_user_location_access_card_view);
        this.mBatteryImageView = findViewById(R.id.bottom_sheet_user_battery_image_view);
        this.mBatteryDescriptionTextView = findViewById(R.id.bottom_sheet_user_battery_description_text_view);
        this.mAccuracyDescriptionTextView = findViewById(R.id.bottom_sheet_user_accuracy_description_text_view);
        this.mSpeedDescriptionTextView = findViewById(R.id.bottom_sheet_user_speed_description_text_view);
        this.mBuildRouteCardView = findViewById(R.id.bottom_sheet_user_build_route_card_view);
        this.mBuildRouteDescriptionTextView = findViewById(R.id.bottom_sheet_user_build_route_description_text_view);
        this.mStatisticsCardView = findViewById(R.id.bottom_sheet_user_statistics_card_view);
        this.mHistoryCardView = findViewById(R.id.bottom_sheet_user_history_card_view);
        this.mPlaceChipGroup = findViewById(R.id.bottom_sheet_user_places_chip_group);
        this.mTrackingStatusSwitch = findViewById(R.id.bottom_sheet_user_tracking_status_switch);
        this.mLowBatteryNotificationSwitch = findViewById(R.id.bottom_sheet_user_low_battery_notifications_switch);
    }

    private void onUpdate(View view) {
        this.mBottomSheetCallback.update(this.mUser);
    }

    private void onShowStatistics(View view) {
        this.mBottomSheetCallback.showStatistics(this.mUser);
    }

    private void onShowHistory(View view) {
        this.mBottomSheetCallback.showHistory(this.mUser);
    }

    private void onEditPlaces() {
        this.mBottomSheetCallback.editPlaces(this.mUser);
    }

    /**
     * While a refresh runs, the icon spins with the shared animation, turns the inactive colour
     * and ignores taps, so no second request can be made. Stopping clears the animation and
     * restores the accent colour and clickability.
     */
    private void setLocationUpdateAnimation(boolean animate) {
        if (animate) {
            this.mUpdateImageView.startAnimation(mRotateAnimation);
            this.mUpdateImageView.setColorFilter(ContextCompat.getColor(getContext(), R.color.inactive_dark), PorterDuff.Mode.SRC_IN);
            this.mUpdateImageView.setClickable(false);
            return;
        }
        this.mUpdateImageView.setAnimation(null);
        this.mUpdateImageView.setColorFilter(ContextCompat.getColor(getContext(), R.color.accent), PorterDuff.Mode.SRC_IN);
        this.mUpdateImageView.setClickable(true);
    }

    /**
     * Moves the sheet to the hidden state; showUser later brings it back to collapsed.
     */
    public void hide() {
        if (this.mBottomSheetBehavior != null) {
            this.mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        }
    }

    /**
     * Replaces any earlier callback; later actions go only to the new one.
     */
    public void setDialogCallback(BottomSheetCallback bottomSheetCallback) {
        this.mBottomSheetCallback = bottomSheetCallback;
    }

    /**
     * Every method is empty, so a subclass overrides only the events it needs and the rest do
     * nothing.
     */
    public static class BottomSheetCallback {
        public void buildRoute(User user) {
        }

        public void editPlaces(User user) {
        }

        public void showHistory(User user) {
        }

        public void showStatistics(User user) {
        }

        public void timerFinished(User user) {
        }

        public void update(User user) {
        }

        public void updateLowBatteryNotification(User user) {
        }

        public void updateTrackingStatus(User user) {
        }
    }

    static {
        // Linear timing with an infinite repeat count gives an even, endless spin of one turn per
        // 1.5 s.
        mRotateAnimation.setInterpolator(new LinearInterpolator());
        mRotateAnimation.setRepeatCount(Animation.INFINITE);
        mRotateAnimation.setDuration(1500L);
    }

    /**
     * Each call method forwards to the matching dispatch method, so both entry points have the
     * same effect.
     */
    public static void callUpdate(UserBottomSheet sheet, View view) {
        dispatchUpdate(sheet, view);
    }

    public static void callShowStatistics(UserBottomSheet sheet, View view) {
        dispatchShowStatistics(sheet, view);
    }

    public static void callShowHistory(UserBottomSheet sheet, View view) {
        dispatchShowHistory(sheet, view);
    }
}
