/*
 * Shows one device's location history on a Google map, one day at a time. The device comes from
 * the BUNDLE_DEVICE argument, and without it the screen pops itself. Views are found first, then a
 * child map fragment is added; only once the map is ready are the geocoder and cluster manager
 * created and the view model's history observed. A successful result builds the day strip, picks
 * the newest day and draws its points as clustered markers joined by dashed lines. The previous
 * and next buttons and marker taps then step through that day's points, each showing its time and
 * a reverse-geocoded address.
 */
package find.my.cellphone.presentation.ui.device_location_history;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks2.Result;

import com.google.android.gms.maps.CameraUpdateFactory;

import com.google.android.gms.common.internal.Preconditions;

import app.cluster.ClusterItem;
import app.cluster.ClusterManager;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import androidx.core.content.ContextCompat;

import find.my.cellphone.R;
import find.my.cellphone.presentation.ui._base.BaseFragment;
import find.my.cellphone.presentation.views.top_alert.TopAlert;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import com.google.android.gms.maps.model.Dash;
import com.google.android.gms.maps.model.Gap;
import com.google.android.gms.maps.model.JointType;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.PatternItem;
import com.google.android.gms.maps.model.PolylineOptions;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;

import devices.Device2;
import model.DeviceLocation;

import renderer.RendererFactory;

public class DeviceLocationHistoryFragment extends BaseFragment implements OnMapReadyCallback {

  /**
   * The fully qualified class name, returned as this fragment's tag.
   */
  public static final String TAG = DeviceLocationHistoryFragment.class.getName();

  // Constants
  private static final int DEFAULT_ZOOM = 17;

  // UI
  private ImageView                               mBackImageView;
  private ConstraintLayout                        mHistoryLayout;
  private ConstraintLayout                        mPreviousLocationLayout;
  private ConstraintLayout                        mNextLocationLayout;
  private RecyclerView                            mDaysRecyclerView;
  private TextView                                mAddressTextView;
  private TextView                                mTimeTextView;
  private ConstraintLayout                        mNoHistoryLayout;
  private TextView                                mNoHistoryTitleTextView;

  // Map
  private GoogleMap mGoogleMap;
  /**
   * Marker renderer for the cluster manager; onMapReady turns its animation off.
   */
  private RendererFactory               mMarkerRenderer;
  /**
   * Bounds of the selected day's points, used to fit the camera to the whole day.
   */
  private LatLngBounds                            mLatLngBounds;

  private View                                    mView;
  private DeviceLocationHistoryViewModel mViewModel;

  // Adapter
  private DayAdapter mDayAdapter;

  // Data
  private Device2                                 mDevice                 = null;
  /**
   * Created in onMapReady, as is mClusterManager; both are null until then.
   */
  private Geocoder                                mGeocoder;
  private ClusterManager<ClusterItem> mClusterManager;
  /**
   * Points of the selected day, in history-list order; mPosition and the previous and next buttons
   * index into this list.
   */
  private List<DeviceLocation>                mSelectedDateLocationList   = new ArrayList<>();
  /**
   * Index into mSelectedDateLocationList of the point on screen.
   */
  private int                                     mPosition               = 0;

  @Override
  public String getFragmentTag() {
    return TAG;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    mView = inflater.inflate(R.layout.fragment_device_location_history, container, false);
    // Needs a non-empty bundle holding a serializable device. Otherwise it navigates back and
    // returns the bare inflated view, with no view model, views or map set up.
    if (getArguments() != null && !getArguments().isEmpty() && getArguments().getSerializable("BUNDLE_DEVICE") != null) {
      mDevice = (Device2) getArguments().getSerializable("BUNDLE_DEVICE");
    } else {
      getNavigation().popBackStack();
      return mView;
    }

    mViewModel = new ViewModelProvider(this).get(DeviceLocationHistoryViewModel.class);
    initViews();
    return mView;
  }

  private void initViews() {
    mBackImageView = mView.findViewById(R.id.fragment_device_location_history_back_image_view);
    mBackImageView.setOnClickListener(this::onBackClick);

    mHistoryLayout = mView.findViewById(R.id.fragment_device_location_history_layout);
    mPreviousLocationLayout = mView.findViewById(R.id.fragment_device_location_history_previous_location_layout);
    mPreviousLocationLayout.setOnClickListener(this::onPreviousClick);
    mNextLocationLayout = mView.findViewById(R.id.fragment_device_location_history_next_location_layout);
    mNextLocationLayout.setOnClickListener(this::onNextClick);
    mDaysRecyclerView = mView.findViewById(R.id.fragment_device_location_history_days_recycler_view);
    // Days are laid out as a horizontal strip in ascending order.
    mDaysRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
    mTimeTextView = mView.findViewById(R.id.fragment_device_location_history_time_text_view);
    mAddressTextView = mView.findViewById(R.id.fragment_device_location_history_address_text_view);
    mNoHistoryLayout = mView.findViewById(R.id.fragment_device_location_history_empty_list_layout);
    mNoHistoryTitleTextView = mView.findViewById(R.id.fragment_device_location_history_empty_list_title_text_view);
    mNoHistoryTitleTextView.setText(getString(R.string.fragment_device_location_history_empty_history_title, mDevice.name));

    initMap();
  }

  private void initMap() {
    SupportMapFragment mapFragment = new SupportMapFragment();
    FragmentManager fragmentManager = getChildFragmentManager();
    // The commit is asynchronous; the map arrives later through onMapReady, which is where all
    // map-dependent work starts.
    fragmentManager.beginTransaction().add(R.id.fragment_device_location_history_map_container, mapFragment).commit();
    mapFragment.getMapAsync(this);
  }

  @Override
  public void onMapReady(GoogleMap googleMap) {
    mGoogleMap = googleMap;
    mGoogleMap.getUiSettings().setMapToolbarEnabled(false);

    // Masks uiMode down to its night bits; the raw night style is applied only when night mode is
    // YES, and otherwise the default style stays.
    int nightModeFlags = getContext().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
    if (nightModeFlags == Configuration.UI_MODE_NIGHT_YES) {
      mGoogleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(getContext(), R.raw.map_style_night));
    }

    mGeocoder = new Geocoder(getContext());
    mClusterManager = new ClusterManager<>(getContext(), mGoogleMap);
    mMarkerRenderer = new RendererFactory(getActivity(), mGoogleMap, mClusterManager);
    mMarkerRenderer.animationEnabled = false;
    mClusterManager.setRenderer(mMarkerRenderer);
    // Before any day is shown, a marker tap zooms to it; showLocationsByDate later replaces this
    // listener with one that steps to the tapped point.
    mClusterManager.setOnClusterItemClickListener(item -> onMarkerClick(item));
    // The cluster manager gets camera idle events so it can recluster, and marker clicks so it can
    // dispatch them to the item listener.
    mGoogleMap.setOnCameraIdleListener(mClusterManager);
    mGoogleMap.setOnMarkerClickListener(mClusterManager);

    // History is requested only after the map exists, because drawing needs mGoogleMap and
    // mClusterManager. Observing with the view's lifecycle owner stops updates once the view is
    // destroyed.
    mViewModel.getDeviceLocationHistory(mDevice.id).observe(getViewLifecycleOwner(), this::onHistoryResult);
  }

  /**
   * Each arrow is shown only when a neighbour exists. For example, with 3 points, position 0 hides
   * previous and shows next, while position 2 shows previous and hides next.
   */
  private void showLocation(int position) {
    mPosition = position;
    mPreviousLocationLayout.setVisibility(mPosition > 0 ? View.VISIBLE : View.GONE);
    mNextLocationLayout.setVisibility(mPosition < mSelectedDateLocationList.size() - 1 ? View.VISIBLE : View.GONE);

    // The whole-day fit is made just after showLocation(0), so opening a day still shows all of it.
    if (mSelectedDateLocationList.get(mPosition).getPosition() != null) {
      mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(mSelectedDateLocationList.get(mPosition).getPosition(), DEFAULT_ZOOM));
    }

    // Reverse geocoding asks for one result and runs synchronously. The address stays null unless
    // the first result has a non-empty first line. Any exception, such as Geocoder's IOException
    // when the service is unavailable, hides the address line.
    String address = null;
    try {
      List<Address> addresses = mGeocoder.getFromLocation(mSelectedDateLocationList.get(mPosition).latitude, mSelectedDateLocationList.get(mPosition).longitude, 1);
      if (!addresses.isEmpty() && addresses.get(0) != null && addresses.get(0).getAddressLine(0) != null && !addresses.get(0).getAddressLine(0).isEmpty()) {
        address = addresses.get(0).getAddressLine(0);
      }
    } catch (Exception e) {
      e.printStackTrace();
      mAddressTextView.setVisibility(View.GONE);
    }

    if (address != null && !address.isEmpty()) {
      mAddressTextView.setVisibility(View.VISIBLE);
      mAddressTextView.setText(address);
      mAddressTextView.setEllipsize(TextUtils.TruncateAt.END);
      mAddressTextView.postInvalidate();
    } else {
      mAddressTextView.setVisibility(View.GONE);
    }

    mTimeTextView.setText(mSelectedDateLocationList.get(mPosition).getFormattedTime());
    mTimeTextView.setEllipsize(TextUtils.TruncateAt.END);
    mTimeTextView.postInvalidate();
  }

  @SuppressLint("SimpleDateFormat")
  private void showLocationsByDate(Date date, List<DeviceLocation> locationList) {
    mDayAdapter.setSelected(date);

    if (mClusterManager != null) {
      mClusterManager.clearItems();
    }
    if (mGoogleMap != null) {
      mGoogleMap.clear();
    }
    // If the map reports no visible bounds, it returns with markers and lines already cleared and
    // the previous day's list left unchanged.
    if (mGoogleMap.getProjection().getVisibleRegion().latLngBounds == null) {
      return;
    }

    // Compared as strings: a date at 00:10 on 05.03.2024 formats to "05.03.2024", so points at
    // 14:05 and 23:59 that day match it.
    DateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy");
    String dateString = dateFormat.format(date);

    LatLngBounds.Builder builder = new LatLngBounds.Builder();
    // A 20-pixel dash followed by a 10-pixel gap, shared by every segment of the day.
    List<PatternItem> patternList = Arrays.asList(new Dash(20.0F), new Gap(10.0F));
    mSelectedDateLocationList.clear();
    for (DeviceLocation location : locationList) {
      if (location.getPosition() != null &&
          dateFormat.format(location.getDate()).equals(dateString)) {
        mSelectedDateLocationList.add(location);
        mClusterManager.addItem(location);
        builder.include(location.getPosition());

        // Connect the two most recent points of the day with a dashed line
        if (mSelectedDateLocationList.size() > 1) {
          PolylineOptions lineOptions = new PolylineOptions();
          lineOptions.color(ContextCompat.getColor(getContext(), R.color.centroid_micro));
          lineOptions.pattern(patternList);
          lineOptions.width(8.0F);
          lineOptions.jointType(JointType.ROUND);
          LatLng[] points = new LatLng[2];
          points[0] = mSelectedDateLocationList.get(mSelectedDateLocationList.size() - 2).getPosition();
          points[1] = mSelectedDateLocationList.get(mSelectedDateLocationList.size() - 1).getPosition();
          lineOptions.add(points);
          Preconditions.checkNotNull(mGoogleMap.addPolyline(lineOptions));
        }
      }
    }
    if (mClusterManager != null) {
      mClusterManager.recluster();
    }

    // LatLngBounds.Builder.build requires at least one included point.
    mLatLngBounds = builder.build();
    // Each newly shown day starts at its first point.
    mPosition = 0;
    showLocation(mPosition);
    mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(mLatLngBounds, 0));

    // Replaces the zoom-on-tap listener. indexOf finds the tapped point through DeviceLocation
    // equality, and returning true consumes the click so the default marker behaviour does not
    // run.
    mClusterManager.setOnClusterItemClickListener(new ClusterManager.ClusterItemClickListener<ClusterItem>() {
      @Override
      public boolean onClusterItemClick(ClusterItem item) {
        showLocation(mSelectedDateLocationList.indexOf((DeviceLocation) item));
        return true;
      }
    });
  }

  /**
   * Builds the day strip from the full history and shows the newest day without waiting for a tap.
   */
  private void buildAdapter(@NonNull List<DeviceLocation> locationList) {
    List<Date> dateList = getAvailableDates(locationList);
    mDayAdapter = new DayAdapter(dateList);
    mDayAdapter.setActionsListener(new DayAdapter.ActionsListener() {
      @Override
      public void showDate(Date date) {
        // Captures this history list, so every later day tap filters the same list.
        showLocationsByDate(date, locationList);
      }
    });
    mDaysRecyclerView.setAdapter(mDayAdapter);
    // Dates are sorted ascending, so the last index is the newest day.
    mDaysRecyclerView.scrollToPosition((dateList.size() - 1));
    mDayAdapter.setSelected(dateList.get(dateList.size() - 1));
    showLocationsByDate(dateList.get(dateList.size() - 1), locationList);
  }

  @SuppressLint("SimpleDateFormat")
  private List<Date> getAvailableDates(@NonNull List<DeviceLocation> locationList) {
    List<String> stringDateList = new ArrayList<>();
    List<Date> dateList = new ArrayList<>();
    DateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy");
    for (DeviceLocation location : locationList) {
      String currentStringDate = dateFormat.format(location.getDate());
      if (!stringDateList.contains(currentStringDate)) {
        stringDateList.add(currentStringDate);
        dateList.add(location.getDate());
      }
    }

    Collections.sort(dateList);
    return dateList;
  }

  private void onBackClick(View view) {
    getNavigation().popBackStack();
  }

  private void onPreviousClick(View view) {
    // The previous button is hidden at position 0, so this step stays in range while the buttons
    // drive it.
    showLocation(--mPosition);
  }

  private void onNextClick(View view) {
    // The next button is hidden at the last point, which keeps this index within the list.
    showLocation(++mPosition);
  }

  /**
   * Zooms to level 10 around the tapped marker and consumes the click.
   */
  private boolean onMarkerClick(ClusterItem item) {
    mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(item.getPosition(), 10.0F));
    return true;
  }

  /**
   * Every status except loading hides the top loading indicator. An error shows its message and
   * leaves the screen. Status values not listed here are ignored.
   */
  private void onHistoryResult(@NonNull Result<List<DeviceLocation>> result) {
    switch (result.status) {
      case 2: // success
        TopAlert.showLoading(getActivity(), false);
        mHistoryLayout.setVisibility(View.VISIBLE);
        mNoHistoryLayout.setVisibility(View.GONE);
        buildAdapter(result.data);
        break;

      case 4: // error
        TopAlert.showLoading(getActivity(), false);
        TopAlert.showError(getActivity(), result.errorMessage);
        getNavigation().popBackStack();
        break;

      case 1: // loading
        TopAlert.showLoading(getActivity(), true);
        mHistoryLayout.setVisibility(View.GONE);
        mNoHistoryLayout.setVisibility(View.GONE);
        break;

      case 3: // no location history
        TopAlert.showLoading(getActivity(), false);
        mHistoryLayout.setVisibility(View.GONE);
        mNoHistoryLayout.setVisibility(View.VISIBLE);
        break;
    }
  }

  /**
   * Static helper that steps to the previous point of the shown day.
   */
  public static void onPreviousDayClick(DeviceLocationHistoryFragment fragment, View view) {
    fragment.onPreviousClick(view);
  }

  /**
   * Static helper that steps to the next point of the shown day.
   */
  public static void onNextDayClick(DeviceLocationHistoryFragment fragment, View view) {
    fragment.onNextClick(view);
  }
}
