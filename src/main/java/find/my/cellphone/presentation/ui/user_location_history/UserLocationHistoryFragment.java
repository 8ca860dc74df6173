/*
 * Shows one tracked user's past locations on a Google map, one day at a time. onCreateView reads
 * the User from the arguments and binds the views. initMap adds a map fragment, and onMapReady
 * sets up clustering before it asks the view model for the history, so the map and cluster manager
 * exist before any data arrives. onGetUserHistory routes each Result by its status, and
 * buildAdapter builds the list of days and opens the latest one. showLocationsByDate draws that
 * day's points and lines, and showLocation fills the detail panel for the point at mPosition,
 * which the previous and next buttons and marker taps move.
 */
package find.my.cellphone.presentation.ui.user_location_history;

import com.google.android.gms.maps.model.Dash;
import com.google.android.gms.maps.model.Gap;
import com.google.android.gms.maps.model.JointType;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.PatternItem;
import com.google.android.gms.maps.model.PolylineOptions;

import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import de.hdodenhof.circleimageview.CircleImageView;

import find.my.cellphone.R;
import find.my.cellphone.presentation.ui._base.BaseFragment;
import find.my.cellphone.presentation.views.top_alert.TopAlert;

import app.dialogs.FeatureUnavailableDialogFragment;
import app.dialogs.GlideImageHelper;

import app.cluster.ClusterItem;
import app.cluster.ClusterManager;

import premium.PremiumDialogHelper;
import renderer.RendererFactory;
import app.callbacks2.Result;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import model.User;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;

import com.google.android.gms.common.internal.Preconditions;

public class UserLocationHistoryFragment extends BaseFragment implements OnMapReadyCallback {
    public static final String TAG = UserLocationHistoryFragment.class.getName();
    /**
     * Zoom used when showLocation centres the camera on a single point; onClusterItemClicked uses
     * a wider zoom of 10 instead.
     */
    private static final int DEFAULT_ZOOM = 17;

    private UserLocationHistoryViewModel mViewModel;

    private View mView;
    private GoogleMap mGoogleMap;
    private ClusterManager<ClusterItem> mClusterManager;
    private RendererFactory mMarkerRenderer;
    private ImageView mBackImageView;
    private CircleImageView mUserPhotoImageView;
    private ConstraintLayout mHistoryLayout;
    private ConstraintLayout mPreviousLocationLayout;
    private ConstraintLayout mNextLocationLayout;
    private RecyclerView mDaysRecyclerView;
    private DayAdapter mDayAdapter;
    private TextView mTimeTextView;
    private TextView mAddressTextView;
    private ImageView mBatteryImageView;
    private TextView mBatteryDescriptionTextView;
    private TextView mAccuracyDescriptionTextView;
    private TextView mSpeedDescriptionTextView;
    private ConstraintLayout mNoHistoryLayout;
    private TextView mNoHistoryTitleTextView;
    /**
     * Set from the BUNDLE_USER argument; later steps read its id, name and photoUrl, so the views
     * are bound only when it is present.
     */
    private User mUser = null;
    private Geocoder mGeocoder;
    /**
     * Positioned records of the selected day, in the order they appear in the loaded list; rebuilt
     * on every day change and indexed by mPosition.
     */
    private List<User> mSelectedDateUserList = new ArrayList<>();
    /**
     * Index into mSelectedDateUserList of the record shown in the detail panel; reset to 0
     * whenever a day is drawn.
     */
    private int mPosition = 0;
    /**
     * Bounds that cover every point of the selected day, used to frame the camera once the day is
     * drawn.
     */
    private LatLngBounds mLatLngBounds;

    @Override
    public String getFragmentTag() {
        return TAG;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_user_location_history, container, false);
        // The user must arrive as a Serializable under BUNDLE_USER. Without it the screen pops
        // itself and returns the bare inflated view, skipping the view model and view binding.
        if (getArguments() != null && !getArguments().isEmpty() && getArguments().getSerializable("BUNDLE_USER") != null) {
            mUser = (User) getArguments().getSerializable("BUNDLE_USER");
        } else {
            getNavigation().popBackStack();
            return mView;
        }

        mViewModel = new ViewModelProvider(this).get(UserLocationHistoryViewModel.class);
        initViews();

        return mView;
    }

    private void initViews() {
        mBackImageView = mView.findViewById(R.id.fragment_user_location_history_back_image_view);
        mBackImageView.setOnClickListener(this::onBackClicked);
        mUserPhotoImageView = mView.findViewById(R.id.fragment_user_location_history_user_photo_image_view);
        mHistoryLayout = mView.findViewById(R.id.fragment_user_location_history_layout);
        mPreviousLocationLayout = mView.findViewById(R.id.fragment_user_location_history_previous_location_layout);
        mPreviousLocationLayout.setOnClickListener(this::onPreviousLocationClicked);
        mNextLocationLayout = mView.findViewById(R.id.fragment_user_location_history_next_location_layout);
        mNextLocationLayout.setOnClickListener(this::onNextLocationClicked);
        mDaysRecyclerView = mView.findViewById(R.id.fragment_user_location_history_days_recycler_view);
        mDaysRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        mTimeTextView = mView.findViewById(R.id.fragment_user_location_history_time_text_view);
        mAddressTextView = mView.findViewById(R.id.fragment_user_location_history_address_text_view);
        mBatteryImageView = mView.findViewById(R.id.fragment_user_location_history_battery_image_view);
        mBatteryDescriptionTextView = mView.findViewById(R.id.fragment_user_location_history_battery_description_text_view);
        mAccuracyDescriptionTextView = mView.findViewById(R.id.fragment_user_location_history_accuracy_description_text_view);
        mSpeedDescriptionTextView = mView.findViewById(R.id.fragment_user_location_history_speed_description_text_view);
        mNoHistoryLayout = mView.findViewById(R.id.fragment_user_location_history_empty_list_layout);
        mNoHistoryTitleTextView = mView.findViewById(R.id.fragment_user_location_history_empty_list_title_text_view);

        // The empty-state title is formatted with the user's name, so it reads correctly whenever
        // the no-history layout is shown.
        mNoHistoryTitleTextView.setText(getString(R.string.fragment_user_location_history_empty_history_title, mUser.name));
        initMap();
    }

    private void initMap() {
        // The map lives in a child fragment added to the container. getMapAsync calls onMapReady
        // later, and no map or cluster work can run before that.
        SupportMapFragment mapFragment = new SupportMapFragment();
        FragmentManager fragmentManager = getChildFragmentManager();
        fragmentManager.beginTransaction().add(R.id.fragment_user_location_history_map_container, mapFragment).commit();
        mapFragment.getMapAsync(this);
    }

    /**
     * Handles each Result posted by the view model by its status: loading hides both content
     * layouts, success builds the day list, no data shows the empty layout, and error shows the
     * message and leaves the screen.
     */
    private void onGetUserHistory(Result<List<User>> response) {
        switch (response.status) {
            case 1: // loading
                TopAlert.showLoading(getActivity(), true);
                mHistoryLayout.setVisibility(View.GONE);
                mNoHistoryLayout.setVisibility(View.GONE);
                break;
            case 2: // success
                // A restricted flag on the first record routes through the premium dialog. Both of
                // its callbacks end in buildAdapter with the same data, so the history is shown on
                // either outcome once the dialog calls back.
                if (response.data.get(0).restricted) {
                    PremiumDialogHelper.show(getActivity(), () -> onUserHistoryReloaded(response), () -> onUserHistoryLoadedFromAdapter(response));
                } else {
                    TopAlert.showLoading(getActivity(), false);
                    mHistoryLayout.setVisibility(View.VISIBLE);
                    mNoHistoryLayout.setVisibility(View.GONE);
                    buildAdapter(response.data, false);
                }

                break;
            case 4: // error
                TopAlert.showLoading(getActivity(), false);
                TopAlert.showError(getActivity(), response.errorMessage);
                getNavigation().popBackStack();
                break;
            case 3: // no data
                TopAlert.showLoading(getActivity(), false);
                mHistoryLayout.setVisibility(View.GONE);
                mNoHistoryLayout.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Builds the day strip from the history and opens the most recent day. The flag is passed to
     * DayAdapter as given, and every call here passes false. If no record has a position, the day
     * list is empty and the empty layout is shown instead.
     */
    private void buildAdapter(List<User> userList, boolean needToShowPremiumScreen) {
        List<Date> dateList = getAvailableDates(userList);
        if (dateList.isEmpty()) {
            mHistoryLayout.setVisibility(View.GONE);
            mNoHistoryLayout.setVisibility(View.VISIBLE);
            return;
        }

        mDayAdapter = new DayAdapter(needToShowPremiumScreen, dateList);
        // showDate redraws the map for the given date against the same full record list;
        // needPremiumAccount opens the feature-unavailable dialog.
        mDayAdapter.setActionsListener(new DayAdapter.ActionsListener() {
            @Override
            public void showDate(Date date) {
                showLocationsByDate(date, userList);
            }

            @Override
            public void needPremiumAccount() {
                FeatureUnavailableDialogFragment dialogFragment = new FeatureUnavailableDialogFragment();
                dialogFragment.show(getChildFragmentManager(), "wc.g0");
            }
        });
        mDaysRecyclerView.setAdapter(mDayAdapter);
        // dateList is sorted oldest first, so its last entry is the latest day. The strip scrolls
        // to it, marks it selected and draws it.
        mDaysRecyclerView.scrollToPosition(dateList.size() - 1);

        mDayAdapter.setSelected(dateList.get(dateList.size() - 1));
        showLocationsByDate(dateList.get(dateList.size() - 1), userList);
    }

    /**
     * Returns one Date per calendar day that has at least one positioned record, sorted oldest
     * first. Days are compared by their dd.MM.yyyy text, so the kept Date is the full timestamp of
     * the first positioned record met for that day. Example: records at 09:00 and 14:00 on one day
     * and 08:00 on the next give two entries, the 09:00 and the 08:00 timestamps.
     */
    private List<Date> getAvailableDates(List<User> userList) {
        List<Date> dateList = new ArrayList<>();
        List<String> dateStringList = new ArrayList<>();

        // SimpleDateFormat uses the device's default time zone, so day boundaries here and in
        // showLocationsByDate follow the device's local day.
        DateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy");
        for (User user : userList) {
            String dateString = dateFormat.format(user.getDate());
            // A record without a position is skipped before it can claim its day, so a day made
            // only of such records never appears.
            if (user.getPosition() != null && !dateStringList.contains(dateString)) {
                dateStringList.add(dateString);
                dateList.add(user.getDate());
            }
        }
        Collections.sort(dateList);
        return dateList;
    }

    /**
     * Redraws the map for one day. It clears the old markers and lines, collects that day's
     * positioned records in list order and adds each one as a cluster item. It widens the bounds
     * for each point and draws a dashed line from the previous point to each new one, so n points
     * give n-1 segments.
     */
    private void showLocationsByDate(Date date, List<User> userList) {
        mDayAdapter.setSelected(date);

        if (mClusterManager != null) {
            mClusterManager.clearItems();
        }
        if (mGoogleMap != null) {
            mGoogleMap.clear();
        }
        // If the projection reports no visible bounds, the method stops here with the map cleared
        // and nothing drawn.
        if (mGoogleMap.getProjection().getVisibleRegion().latLngBounds == null) {
            return;
        }

        DateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy");
        String dateString = dateFormat.format(date);

        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        List<PatternItem> patternItems = Arrays.asList(new Dash(20), new Gap(10));
        mSelectedDateUserList.clear();
        for (User user : userList) {
            // Records are matched by the same dd.MM.yyyy text used in getAvailableDates, so a day
            // from the strip picks up all its records whatever their time of day.
            if (user.getPosition() != null && dateFormat.format(user.getDate()).equals(dateString)) {
                mSelectedDateUserList.add(user);
                mClusterManager.addItem(user);
                builder.include(user.getPosition());

                // connect the two most recent points of the day with a line
                if (mSelectedDateUserList.size() > 1) {
                    PolylineOptions polylineOptions = new PolylineOptions();
                    polylineOptions.color(ContextCompat.getColor(getContext(), R.color.centroid_micro));
                    polylineOptions.pattern(patternItems);
                    polylineOptions.width(8);
                    polylineOptions.jointType(JointType.ROUND);
                    LatLng[] points = new LatLng[]{
                            mSelectedDateUserList.get(mSelectedDateUserList.size() - 2).getPosition(),
                            mSelectedDateUserList.get(mSelectedDateUserList.size() - 1).getPosition()
                    };
                    polylineOptions.add(points);
                    Preconditions.checkNotNull(mGoogleMap.addPolyline(polylineOptions));
                }
            }
        }
        if (mClusterManager != null) {
            // Clustering runs once after all items are added rather than per item.
            mClusterManager.cluster();
        }

        // LatLngBounds.Builder.build throws when nothing was included. The dates drawn here come
        // from getAvailableDates over the same records, and that list keeps only days with a
        // positioned record.
        mLatLngBounds = builder.build();

        // showLocation(0) fills the panel and centres on the first point at DEFAULT_ZOOM. The
        // bounds move right after replaces that camera position, so the day ends up framed as a
        // whole.
        mPosition = 0;
        showLocation(mPosition);
        mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(mLatLngBounds, 0));

        // Replaces the listener set in onMapReady: tapping a marker now shows that record in the
        // panel, found by its index in mSelectedDateUserList.
        mClusterManager.setOnClusterItemClickListener(new ClusterManager.ClusterItemClickListener<ClusterItem>() {
            @Override
            public boolean onClusterItemClick(ClusterItem item) {
                showLocation(mSelectedDateUserList.indexOf((User) item));
                return true;
            }
        });
    }

    /**
     * Fills the detail panel for the record at position and centres the map on it. position must
     * lie between 0 and size-1. The previous and next layouts are hidden at the ends, so their
     * clicks keep it in range. Example: with 3 points, position 0 shows only next, 2 shows only
     * previous, and 1 shows both.
     */
    private void showLocation(int position) {
        mPosition = position;
        mPreviousLocationLayout.setVisibility(mPosition > 0 ? View.VISIBLE : View.GONE);
        mNextLocationLayout.setVisibility(mPosition < mSelectedDateUserList.size() - 1 ? View.VISIBLE : View.GONE);
        if (mSelectedDateUserList.get(mPosition).getPosition() != null) {
            mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(mSelectedDateUserList.get(mPosition).getPosition(), DEFAULT_ZOOM));
        }
        String fullAddress = null;
        try {
            // Reverse-geocodes the point and asks for at most one result. Any exception, for
            // example from an unavailable geocoding service, hides the address line.
            List<Address> addresses = mGeocoder.getFromLocation(mSelectedDateUserList.get(mPosition).latitude, mSelectedDateUserList.get(mPosition).longitude, 1);
            if (!addresses.isEmpty() && addresses.get(0) != null && addresses.get(0).getAddressLine(0) != null && !addresses.get(0).getAddressLine(0).isEmpty()) {
                fullAddress = addresses.get(0).getAddressLine(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
            mAddressTextView.setVisibility(View.GONE);
        }

        // The address line is shown only for a non-empty first line of the first result; otherwise
        // it stays hidden.
        if (fullAddress != null && !fullAddress.isEmpty()) {
            mAddressTextView.setVisibility(View.VISIBLE);
            mAddressTextView.setText(fullAddress);
            mAddressTextView.setEllipsize(TextUtils.TruncateAt.END);
            mAddressTextView.postInvalidate();
        } else {
            mAddressTextView.setVisibility(View.GONE);
        }
        mTimeTextView.setText(mSelectedDateUserList.get(mPosition).getTimeText());
        mTimeTextView.setEllipsize(TextUtils.TruncateAt.END);
        mTimeTextView.postInvalidate();

        // Battery bands: 90 to 100 is full, 70 up to 90 is high, 30 up to 70 is medium and 0 up to
        // 30 is low. For example, 85 picks the high icon and colour. A level outside 0 to 100
        // matches no band, so the icon keeps what it showed before.
        mBatteryDescriptionTextView.setText(mSelectedDateUserList.get(mPosition).batteryLevel + "%");
        if (mSelectedDateUserList.get(mPosition).batteryLevel >= 90 && mSelectedDateUserList.get(mPosition).batteryLevel <= 100) {
            mBatteryImageView.setImageDrawable(AppCompatResources.getDrawable(getContext(), R.drawable.ic_battery_full));
            mBatteryImageView.setColorFilter(ContextCompat.getColor(getContext(), R.color.battery_full), PorterDuff.Mode.SRC_IN);
        } else if (mSelectedDateUserList.get(mPosition).batteryLevel >= 70 && mSelectedDateUserList.get(mPosition).batteryLevel < 90) {
            mBatteryImageView.setImageDrawable(AppCompatResources.getDrawable(getContext(), R.drawable.ic_battery_high));
            mBatteryImageView.setColorFilter(ContextCompat.getColor(getContext(), R.color.battery_high), PorterDuff.Mode.SRC_IN);
        } else if (mSelectedDateUserList.get(mPosition).batteryLevel >= 30 && mSelectedDateUserList.get(mPosition).batteryLevel < 70) {
            mBatteryImageView.setImageDrawable(AppCompatResources.getDrawable(getContext(), R.drawable.ic_battery_medium));
            mBatteryImageView.setColorFilter(ContextCompat.getColor(getContext(), R.color.battery_medium), PorterDuff.Mode.SRC_IN);
        } else if (mSelectedDateUserList.get(mPosition).batteryLevel >= 0 && mSelectedDateUserList.get(mPosition).batteryLevel < 30) {
            mBatteryImageView.setImageDrawable(AppCompatResources.getDrawable(getContext(), R.drawable.ic_battery_low));
            mBatteryImageView.setColorFilter(ContextCompat.getColor(getContext(), R.color.battery_low), PorterDuff.Mode.SRC_IN);
        }

        // A missing or negative accuracy shows the undefined text; zero or more is shown as the
        // value.
        if (mSelectedDateUserList.get(mPosition).accuracy != null && mSelectedDateUserList.get(mPosition).accuracy >= 0) {
            mAccuracyDescriptionTextView.setText(getContext().getString(R.string.fragment_user_location_history_accuracy_description, String.valueOf(mSelectedDateUserList.get(mPosition).accuracy)));
        } else {
            mAccuracyDescriptionTextView.setText(getContext().getString(R.string.fragment_user_location_history_accuracy_undefined));
        }
        // A null speed shows the undefined text, a positive speed shows the value, and zero or a
        // negative value shows the stopped text.
        if (mSelectedDateUserList.get(mPosition).speed == null) {
            mSpeedDescriptionTextView.setText(getContext().getString(R.string.fragment_user_location_history_speed_undefined));
        } else if (mSelectedDateUserList.get(mPosition).speed > 0) {
            mSpeedDescriptionTextView.setText(getContext().getString(R.string.fragment_user_location_history_speed_description, String.valueOf(mSelectedDateUserList.get(mPosition).speed)));
        } else {
            mSpeedDescriptionTextView.setText(getContext().getString(R.string.fragment_user_location_history_speed_stopped));
        }
    }

    private void onBackClicked(View view) {
        getNavigation().popBackStack();
    }

    /**
     * Steps back one point. It is reachable only while the previous layout is visible, that is,
     * while mPosition is above 0.
     */
    private void onPreviousLocationClicked(View view) {
        mPosition--;
        showLocation(mPosition);
    }

    /**
     * Steps forward one point. It is reachable only while the next layout is visible, that is,
     * while mPosition is below the last index.
     */
    private void onNextLocationClicked(View view) {
        mPosition++;
        showLocation(mPosition);
    }

    /**
     * Premium dialog callback; it does the same work as onUserHistoryLoadedFromAdapter, so either
     * dialog outcome shows the history.
     */
    private void onUserHistoryReloaded(Result<List<User>> receivedData) {
        TopAlert.showLoading(getActivity(), false);
        mHistoryLayout.setVisibility(View.VISIBLE);
        mNoHistoryLayout.setVisibility(View.GONE);
        buildAdapter(receivedData.data, false);
    }

    private void onUserHistoryLoadedFromAdapter(Result<List<User>> receivedData) {
        TopAlert.showLoading(getActivity(), false);
        mHistoryLayout.setVisibility(View.VISIBLE);
        mNoHistoryLayout.setVisibility(View.GONE);
        buildAdapter(receivedData.data, false);
    }

    @Override
    public void onMapReady(@NonNull GoogleMap googleMap) {
        mGoogleMap = googleMap;
        mGoogleMap.getUiSettings().setMapToolbarEnabled(false);

        // The night map style is applied only when the UI mode reports night; day or undefined
        // modes keep the default look.
        int currentNightMode = getContext().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        switch (currentNightMode) {
            case Configuration.UI_MODE_NIGHT_NO:
                break;
            case Configuration.UI_MODE_NIGHT_YES:
                mGoogleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(getContext(), R.raw.map_style_night));
                break;
        }

        mGeocoder = new Geocoder(getContext());
        // The cluster manager and renderer need the map, so they are built here. Marker taps and
        // camera-idle events go to the cluster manager so it can handle item clicks and recluster
        // after zooming.
        mClusterManager = new ClusterManager<>(getContext(), mGoogleMap);
        mMarkerRenderer = new RendererFactory(getActivity(), mGoogleMap, mClusterManager);
        // Marker animation is turned off for this renderer.
        mMarkerRenderer.animate = false;
        mClusterManager.setRenderer(mMarkerRenderer);
        // This first item listener zooms to 10 on the tapped item; showLocationsByDate replaces it
        // once a day is drawn.
        mClusterManager.setOnClusterItemClickListener(this::onClusterItemClicked);

        mGoogleMap.setOnMarkerClickListener(mClusterManager);
        mGoogleMap.setOnCameraIdleListener(mClusterManager);

        RequestBuilder requestBuilder = GlideImageHelper.applyPlaceholder(R.color.inactive, Glide.with(this).asDrawable());
        requestBuilder.load(mUser.photoUrl).into(mUserPhotoImageView);

        // The history request starts only once the map is ready, so onGetUserHistory and the
        // drawing code can rely on mGoogleMap, mClusterManager and mGeocoder. Observing with the
        // view lifecycle owner stops delivery when the fragment's view is destroyed.
        mViewModel.getUserHistory(mUser.id).observe(getViewLifecycleOwner(), this::onGetUserHistory);
    }

    /**
     * Centres on the tapped item at zoom 10 and returns true to consume the tap.
     */
    private boolean onClusterItemClicked(ClusterItem clusterItem) {
        mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(clusterItem.getPosition(), 10));

        return true;
    }

    /**
     * Static entry points like this one forward to the private instance handlers of the given
     * fragment, so code outside the class can invoke them.
     */
    public static void onUserHistoryLoadedFromAdapter(UserLocationHistoryFragment fragment, Result<List<User>> receivedData) {
        fragment.onUserHistoryLoadedFromAdapter(receivedData);
    }

    public static void onNextLocationClicked(UserLocationHistoryFragment fragment, View view) {
        fragment.onNextLocationClicked(view);
    }

    public static void onPreviousLocationClicked(UserLocationHistoryFragment fragment, View view) {
        fragment.onPreviousLocationClicked(view);
    }

    public static void onBackClick(UserLocationHistoryFragment fragment, View view) {
        fragment.onBackClicked(view);
    }

    public static boolean onClusterItemClick(UserLocationHistoryFragment fragment, ClusterItem item) {
        return fragment.onClusterItemClicked(item);
    }

    /**
     * Takes a raw Result and passes it on unchecked to onGetUserHistory, which reads its data as a
     * list of users.
     */
    public static void onUserHistoryChanged(UserLocationHistoryFragment fragment, Result result) {
        fragment.onGetUserHistory(result);
    }
}
