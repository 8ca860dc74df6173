/*
 * Shows one device's details in a bottom sheet inside a coordinator layout. initView inflates the
 * layout and looks up each child view once, and showDevice then fills them from a Device2 and
 * wires the click handlers for the device now shown. Refresh, statistics, history, route and
 * primary-switch actions are forwarded to the BottomSheetCallback passed to setDialogCallback, so
 * that callback must be set before the sheet is used. Location refreshes run per device:
 * startLocationUpdateTimer keeps a 20-second CountDownTimer in a map keyed by device id. When that
 * timer expires, or stopLocationUpdateTimer is called, the timer is dropped and the refresh icon
 * stops spinning if that device is the one on screen.
 */
package find.my.cellphone.presentation.ui.map;

import android.content.Context;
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
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import find.my.cellphone.R;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;

import java.util.HashMap;
import java.util.List;

import devices.Device2;

public class DeviceBottomSheet extends CoordinatorLayout {

    /**
     * One rotation shared by every instance: a full counter-clockwise turn about the view's
     * centre. The static block below makes it spin at a steady speed forever, one turn per 1.5
     * seconds.
     */
    private static RotateAnimation mRotateAnimation = new RotateAnimation(0, -360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

    private View mRoot;
    private TextView mLastTimeTextView;
    private TextView mAddressTextView;
    private ImageView mPhotoImageView;
    private TextView mNameTextView;
    private ImageView mBatteryImageView;
    private TextView mBatteryDescriptionTextView;
    private TextView mAccuracyDescriptionTextView;
    private TextView mSpeedDescriptionTextView;
    private CardView mBuildRouteCardView;
    private TextView mBuildRouteDescriptionTextView;
    private BottomSheetBehavior mBottomSheetBehavior;
    private CardView mStatisticsCardView;
    private CardView mHistoryCardView;
    private SwitchCompat mIsPrimarySwitch;
    private ImageView mUpdateImageView;

    /**
     * Null until setDialogCallback runs. The click handlers and the timer's onFinish call it
     * directly, so it must be set before any of them can fire.
     */
    private BottomSheetCallback mBottomSheetCallback = null;
    private Geocoder mGeocoder;

    private Device2 mDevice;

    /**
     * Running refresh timers keyed by device id, so several devices can refresh at once while only
     * the shown one drives the spinner.
     */
    private HashMap<String, CountDownTimer> mDeviceTimerHashMap = new HashMap<>();

    static {
        mRotateAnimation.setInterpolator(new LinearInterpolator());
        mRotateAnimation.setRepeatCount(Animation.INFINITE);
        mRotateAnimation.setDuration(1500);
    }

    // Distance to the device in kilometres, rounded to two decimals
    private String getDistance(LatLng currentPosition) {
        String distance = "";
        // Without a current position the result is the empty string. mDevice must already be set.
        if (currentPosition != null) {
            Location currentLocation = new Location("Current position");
            currentLocation.setLatitude(currentPosition.latitude);
            currentLocation.setLongitude(currentPosition.longitude);

            Location destinationLocation = new Location(mDevice.name);
            destinationLocation.setLatitude(mDevice.latitude);
            destinationLocation.setLongitude(mDevice.longitude);

            // distanceTo gives metres. For example 1234.5 m times 0.001 is 1.2345, times 100
            // rounds to 123, and 123 / 100.0 gives "1.23".
            distance = String.valueOf(Math.round((currentLocation.distanceTo(destinationLocation) * 0.001) * 100.0) / 100.0);
        }

        return distance;
    }

    /**
     * Refills every view and rebinds every listener, so it can be called again for another device.
     * The handlers read mDevice, which is the device shown last. The route handler also captures
     * the currentPosition passed to this call. It ends by collapsing the sheet to its peek height.
     */
    public void showDevice(LatLng currentPosition, Device2 device) {
        mDevice = device;

        RequestBuilder requestBuilder = Glide.with(this).asDrawable();
        // set the photo as the model to load
        requestBuilder = requestBuilder.load(mDevice.photoUrl);
        // clone applies the placeholder and circle crop to a copy, leaving the first builder
        // unchanged.
        requestBuilder.clone().apply(new RequestOptions().placeholder(R.drawable.ic_profile).circleCrop())
                .into(mPhotoImageView);
        mNameTextView.setText(mDevice.name);
        mNameTextView.setEllipsize(TextUtils.TruncateAt.END);
        mNameTextView.postInvalidate();

        String address = null;

        if (mDevice.getPosition() != null) {
            try {
                // Asks for at most one address. A non-empty first address line is used. An empty
                // result or blank line leaves address null, which hides the address row below. Any
                // exception, including one from a null list, shows the no-location text instead.
                List<Address> addressList = mGeocoder.getFromLocation(mDevice.latitude, mDevice.longitude, 1);
                if (!addressList.isEmpty() && addressList.get(0) != null && addressList.get(0).getAddressLine(0) != null && !addressList.get(0).getAddressLine(0).isEmpty()) {
                    address = addressList.get(0).getAddressLine(0);
                }
            } catch (Exception e) {
                e.printStackTrace();
                address = getContext().getString(R.string.bottom_sheet_device_no_location);
            }
        } else {
            address = getContext().getString(R.string.bottom_sheet_device_no_location);
        }

        if (address != null && !address.isEmpty()) {
            mAddressTextView.setVisibility(VISIBLE);
            mAddressTextView.setText(address);
            mAddressTextView.setEllipsize(TextUtils.TruncateAt.END);
            mAddressTextView.postInvalidate();
        } else
            mAddressTextView.setVisibility(GONE);

        mLastTimeTextView.setText(mDevice.getLastTimeText());
        mLastTimeTextView.setEllipsize(TextUtils.TruncateAt.END);
        mLastTimeTextView.postInvalidate();

        mUpdateImageView.setOnClickListener(v -> updateDevice(v));
        // Restores the spinner from the device's own flag, so switching to a device whose timer is
        // still running keeps it spinning.
        setLocationUpdateAnimation(mDevice.locationUpdating);

        mBatteryDescriptionTextView.setText(mDevice.battery + "%");
        // Icon and tint by range: 90 to 100 full, 70 up to 90 high, 30 up to 70 medium, 0 up to 30
        // low. For example, 75 gives the high icon. A value outside 0 to 100 matches no branch and
        // keeps the icon from the device shown before.
        if (mDevice.battery >= 90 && mDevice.battery <= 100) {
            mBatteryImageView.setImageDrawable(AppCompatResources.getDrawable(getContext(), R.drawable.ic_battery_full));
            mBatteryImageView.setColorFilter(ContextCompat.getColor(getContext(), R.color.battery_full), PorterDuff.Mode.SRC_IN);
        } else if (mDevice.battery >= 70 && mDevice.battery < 90) {
            mBatteryImageView.setImageDrawable(AppCompatResources.getDrawable(getContext(), R.drawable.ic_battery_high));
            mBatteryImageView.setColorFilter(ContextCompat.getColor(getContext(), R.color.battery_high), PorterDuff.Mode.SRC_IN);
        } else if (mDevice.battery >= 30 && mDevice.battery < 70) {
            mBatteryImageView.setImageDrawable(AppCompatResources.getDrawable(getContext(), R.drawable.ic_battery_medium));
            mBatteryImageView.setColorFilter(ContextCompat.getColor(getContext(), R.color.battery_medium), PorterDuff.Mode.SRC_IN);
        } else if (mDevice.battery >= 0 && mDevice.battery < 30) {
            mBatteryImageView.setImageDrawable(AppCompatResources.getDrawable(getContext(), R.drawable.ic_battery_low));
            mBatteryImageView.setColorFilter(ContextCompat.getColor(getContext(), R.color.battery_low), PorterDuff.Mode.SRC_IN);
        }

        // A null or negative accuracy shows the undefined text.
        if (mDevice.accuracy != null && mDevice.accuracy >= 0)
            mAccuracyDescriptionTextView.setText(getContext().getString(R.string.bottom_sheet_device_accuracy_description, String.valueOf(mDevice.accuracy)));
        else
            mAccuracyDescriptionTextView.setText(getContext().getString(R.string.bottom_sheet_device_accuracy_undefined));


        mSpeedDescriptionTextView.setText(getContext().getString(R.string.bottom_sheet_device_speed_undefined));

        mBuildRouteCardView.setOnClickListener(v -> {
            // The tap is checked again here, so it does nothing when either position is missing.
            // The description set below follows the same condition.
            if (currentPosition != null && mDevice.getPosition() != null)
                mBottomSheetCallback.buildRoute(mDevice);
        });

        if (currentPosition == null || mDevice.getPosition() == null) {
            mBuildRouteDescriptionTextView.setText(getContext().getString(R.string.bottom_sheet_device_build_route_undefined));
        } else
            mBuildRouteDescriptionTextView.setText(getContext().getString(R.string.bottom_sheet_device_build_route_description, getDistance(currentPosition)));

        // The collapsed sheet shows only what lies above the build-route card. getTop reflects the
        // last layout pass.
        mBottomSheetBehavior.setPeekHeight(mBuildRouteCardView.getTop());
        mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);

        mStatisticsCardView.setOnClickListener(v -> showStatistics(v));
        mHistoryCardView.setOnClickListener(v -> showHistory(v));

        // Clearing the listener first keeps setChecked from firing updatePrimary for the device
        // just shown.
        mIsPrimarySwitch.setOnCheckedChangeListener(null);
        mIsPrimarySwitch.setChecked(mDevice.isPrimary);
        // A primary device's switch is disabled, so it can be turned on here but never off.
        // Turning it on disables it at once and reports the change through updatePrimary.
        mIsPrimarySwitch.setEnabled(!mDevice.isPrimary);
        mIsPrimarySwitch.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            mIsPrimarySwitch.setEnabled(!isChecked);
            mDevice.isPrimary = isChecked;
            mBottomSheetCallback.updatePrimary(mDevice);
        });
    }

    /**
     * Marks the device as refreshing and starts its timer. The timer is stored under the device
     * id, replacing any timer already stored there. mDevice must be set by showDevice first, since
     * the ids are compared.
     */
    public void startLocationUpdateTimer(Device2 device) {
        device.locationUpdating = true;
        CountDownTimer countDownTimer = getDeviceTimer(device);
        countDownTimer.start();
        mDeviceTimerHashMap.put(device.id, countDownTimer);

        if (device.id.equals(mDevice.id)) {
            setLocationUpdateAnimation(true);
        }
    }

    /**
     * Clears the flag and cancels and removes the stored timer if one exists. The spinner stops
     * only when this device is the one shown.
     */
    public void stopLocationUpdateTimer(Device2 device) {
        device.locationUpdating = false;
        if (mDeviceTimerHashMap.get(device.id) != null) {
            mDeviceTimerHashMap.get(device.id).cancel();
            mDeviceTimerHashMap.remove(device.id);
        }

        if (device.id.equals(mDevice.id)) {
            setLocationUpdateAnimation(false);
        }
    }

    public DeviceBottomSheet(Context context) {
        super(context);
        initView(context);
    }

    public DeviceBottomSheet(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public DeviceBottomSheet(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    // Ends the location update of the device after 20 seconds
    private CountDownTimer getDeviceTimer(final Device2 device) {
        // Runs 20000 ms in 1000 ms ticks. onTick is empty, so only expiry matters. onFinish first
        // drops the timer through stopLocationUpdateTimer and then notifies the callback.
        return new CountDownTimer(20000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                stopLocationUpdateTimer(device);
                mBottomSheetCallback.timerFinished(device);
            }
        };
    }

    private void initView(Context context) {
        // Inflates into this view itself, then takes the BottomSheetBehavior of the inner sheet
        // layout, which showDevice and hide drive.
        mRoot = inflate(context, R.layout.bottom_sheet_device, this);
        mBottomSheetBehavior = BottomSheetBehavior.from(findViewById(R.id.bottom_sheet_device_layout));

        // Built once and reused for every address lookup in showDevice.
        mGeocoder = new Geocoder(getContext());

        mPhotoImageView = findViewById(R.id.bottom_sheet_device_photo_image_view);

        mNameTextView = findViewById(R.id.bottom_sheet_device_name_text_view);

        mAddressTextView = findViewById(R.id.bottom_sheet_device_address_text_view);

        mLastTimeTextView = findViewById(R.id.bottom_sheet_device_last_time_text_view);

        mUpdateImageView = findViewById(R.id.bottom_sheet_device_update_image_view);

        mBatteryImageView = findViewById(R.id.bottom_sheet_device_battery_image_view);
        mBatteryDescriptionTextView = findViewById(R.id.bottom_sheet_device_battery_description_text_view);

        mAccuracyDescriptionTextView = findViewById(R.id.bottom_sheet_device_accuracy_description_text_view);

        mSpeedDescriptionTextView = findViewById(R.id.bottom_sheet_device_speed_description_text_view);

        mBuildRouteCardView = findViewById(R.id.bottom_sheet_device_build_route_card_view);
        mBuildRouteDescriptionTextView = findViewById(R.id.bottom_sheet_device_build_route_description_text_view);

        mStatisticsCardView = findViewById(R.id.bottom_sheet_device_statistics_card_view);

        mHistoryCardView = findViewById(R.id.bottom_sheet_device_history_card_view);
        mIsPrimarySwitch = findViewById(R.id.bottom_sheet_device_is_primary_switch);
    }

    private void updateDevice(View view) {
        mBottomSheetCallback.update(mDevice);
    }

    private void showStatistics(View view) {
        mBottomSheetCallback.showStatistics(mDevice);
    }

    private void showHistory(View view) {
        mBottomSheetCallback.showHistory(mDevice);
    }

    /**
     * While refreshing, the icon spins, turns grey and ignores clicks, so a second update request
     * can't start. Otherwise the animation is cleared, the accent tint returns and clicks work
     * again.
     */
    private void setLocationUpdateAnimation(boolean isUpdating) {
        if (isUpdating) {
            mUpdateImageView.startAnimation(mRotateAnimation);
            mUpdateImageView.setColorFilter(ContextCompat.getColor(getContext(), R.color.inactive_dark), PorterDuff.Mode.SRC_IN);
            mUpdateImageView.setClickable(false);
        } else {
            mUpdateImageView.setAnimation(null);
            mUpdateImageView.setColorFilter(ContextCompat.getColor(getContext(), R.color.accent), PorterDuff.Mode.SRC_IN);
            mUpdateImageView.setClickable(true);
        }
    }

    public void hide() {
        if (mBottomSheetBehavior != null)
            mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
    }

    /** The device shown last, or null before the first showDevice. */
    public Device2 getDevice() {
        return mDevice;
    }

    public void setDialogCallback(BottomSheetCallback bottomSheetCallback) {
        mBottomSheetCallback = bottomSheetCallback;
    }

    /**
     * Each method is an empty default, so a subclass overrides only the events it handles.
     */
    public static class BottomSheetCallback {
        public void update(Device2 device) {
        }

        public void showStatistics(Device2 device) {
        }

        public void showHistory(Device2 device) {
        }

        public void timerFinished(Device2 device) {
        }

        public void updatePrimary(Device2 device) {
        }

        public void buildRoute(Device2 device) {
        }
    }

    /**
     * Static entry points that forward to the sheet's refresh request and hide.
     */
    public static void onActionClick(DeviceBottomSheet sheet, View view) {
        sheet.updateDevice(view);
    }

    public static void onCloseClick(DeviceBottomSheet sheet, View view) {
        sheet.hide();
    }

}
