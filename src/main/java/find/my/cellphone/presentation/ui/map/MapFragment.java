/*
 * Runs the map screen. onCreateView inflates the layout, wires the category selector, the three
 * horizontal lists, the zoom buttons and the user, place and device bottom sheets, and adds a
 * SupportMapFragment; onMapReady then stores the map, and setupMap builds the cluster manager and
 * renderer, loads the friends, asks for the current location and subscribes to location-updated
 * pushes. onGetFriends, onGetDevices and onGetPlaces each show their own list, hide the other two,
 * replace the adapter and refill the cluster with the loaded items that have a position.
 * Permissions are requested as a chain of dialogs: coarse and fine location, background location
 * from Android 10, battery optimization, then a manufacturer battery screen. Static entry points
 * and small holder classes let dialog listeners and observers call the private methods.
 */
package find.my.cellphone.presentation.ui.map;

import alerts.UserAlert;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.activity.result.ActivityResult;
import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import app.cluster.ClusterItem;
import app.cluster.ClusterManager;

import devices.Device2;

import app.dialogs.AlertDialogFragment;
import app.dialogs.FeatureUnavailableDialogFragment;
import app.dialogs.GpsDisabledDialogFragment;
import app.dialogs.LocationPermissionsDialog;
import app.dialogs.MultiDeviceSupportDialog;
import app.dialogs.NeedPermissionsDialog;
import app.dialogs.WelcomeDialog;

import find.my.cellphone.R;
import find.my.cellphone.presentation.android.firebase.FirebaseService;
import find.my.cellphone.presentation.android.location_services.LocalLocationService;
import find.my.cellphone.presentation.ui._base.BaseFragment;
import find.my.cellphone.presentation.views.bottom_navigation.BottomNavAction;
import find.my.cellphone.presentation.views.bottom_navigation.BottomNavFragment;
import find.my.cellphone.presentation.views.map_category_selector.MapCategorySelectorView;
import find.my.cellphone.presentation.views.top_alert.TopAlert;

import handlers.GpsDialogHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import places.Place2;

import markers.MapMarker;
import push.MarkerType;

import renderer.RendererFactory;

import app.callbacks2.Result;

import model.User;

/**
 * The BottomNavFragment annotation gives the bottom navigation layout for this screen; the three
 * methods marked BottomNavAction below name element ids from it.
 */
@BottomNavFragment(layoutResId = R.layout.view_bottom_nav_map_scene)
public class MapFragment extends BaseFragment implements OnMapReadyCallback {
    /**
     * Zoom used for the own position, for redrawn users and for taps in the lists.
     */
    private static final int DEFAULT_ZOOM = 17;
    /**
     * Fully qualified class name, returned by getFragmentTag.
     */
    public static final String TAG = MapFragment.class.getName();
    /**
     * Obtained through ViewModelProvider scoped to this fragment in onCreateView, so it outlives a
     * configuration change; every data request here returns LiveData observed with the view
     * lifecycle owner.
     */
    public MapViewModel mViewModel;
    /**
     * Device details sheet; handleLocationUpdatedPushCheck reads its current device so
     * onGetDevices can reopen it after a reload.
     */
    DeviceBottomSheet mDeviceBottomSheet;
    /**
     * Rebuilt on every friends load; until onGetFriends has run it is null, and
     * handleLocationUpdatedPush swaps a user in it by id.
     */
    public FriendAdapter mFriendAdapter;
    public UserBottomSheet mUserBottomSheet;
    /**
     * Its selected category decides which list a push or the update button reloads, and whether
     * pushes may reopen a sheet.
     */
    public MapCategorySelectorView mDisplayedContentSelector;
    /**
     * Marker of the own position. It stays null until the first successful fix and is reset to
     * null by requestCurrentLocation; the sheets get its position, or null, as the origin for the
     * shown user, device or place.
     */
    public Marker mLocationMarker;
    private View mView;
    private FrameLayout mMapContainer;
    /**
     * Null until onMapReady; zoom, the current location button and onDisplayedContentClick check
     * for that before using it.
     */
    private GoogleMap mGoogleMap;
    private CardView mUpdateDisplayedContentCardView;
    private RecyclerView mFriendsRecyclerView;
    private RecyclerView mPlacesRecyclerView;
    private PlaceBottomSheet mPlaceBottomSheet;
    private CardView mZoomInCardView;
    private CardView mZoomOutCardView;
    private CardView mShowCurrentLocationCardView;
    /**
     * Created in setupMap and holds the markers of the category currently shown; each onGet
     * handler clears it before adding its own items.
     */
    private ClusterManager<ClusterItem> mClusterManager;
    private RecyclerView mDevicesRecyclerView;
    private DeviceAdapter mDeviceAdapter;
    private PlaceAdapter mPlaceAdapter;
    /**
     * Set as the cluster manager's renderer; the list taps ask it for the marker of an item to
     * open its info window.
     */
    private RendererFactory mMarkerRenderer;

    /**
     * Battery step of the permission chain, reached from API 23 on only. When the app is not
     * exempt from battery optimization a dialog offers the system request, and its return leads to
     * the manufacturer step through recheckSamsungPermissions; when it is already exempt the
     * manufacturer step runs at once. Below API 23 the chain ends here.
     */
    private void checkBatteryPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PowerManager powerManager = (PowerManager) getContext().getSystemService(Context.POWER_SERVICE);
            if (!powerManager.isIgnoringBatteryOptimizations(getContext().getPackageName())) {
                NeedPermissionsDialog dialog = new NeedPermissionsDialog();
                dialog.setListener(this::requestBatteryOptimizationExemption);
                dialog.setPermissionType(NeedPermissionsDialog.PermissionType.BATTERY_OPTIMIZATION);
                dialog.show(getChildFragmentManager(), "wc.y0");
            } else {
                checkSamsungPermissions();
            }
        }
    }

    /**
     * Shows the location dialog when either coarse or fine is missing; accepting it calls
     * requestLocationPermissions, whose result goes to onLocationPermissionsGranted. With both
     * granted nothing happens.
     */
    private void checkLocationPermissions() {
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            NeedPermissionsDialog dialog = new NeedPermissionsDialog();
            dialog.setListener(this::requestLocationPermissions);
            dialog.setPermissionType(NeedPermissionsDialog.PermissionType.LOCATION);
            dialog.show(getChildFragmentManager(), "wc.y0");
        }
    }

    /**
     * Last step of the chain. The manufacturer string is lowercased before the contains check, so
     * any letter case matches; on other devices no dialog appears and the chain ends.
     */
    private void checkSamsungPermissions() {
        String manufacturer = Build.MANUFACTURER;
        if (manufacturer.toLowerCase().contains("samsung")) {
            NeedPermissionsDialog dialog = new NeedPermissionsDialog();
            dialog.setListener(this::launchSamsungBatterySettings);
            dialog.setPermissionType(NeedPermissionsDialog.PermissionType.SAMSUNG_SMART_MANAGER);
            dialog.show(getChildFragmentManager(), "wc.y0");
        }
    }

    /**
     * The map fragment is added inside fragment_map_container; the loading indicator shown here
     * stays until onMapReady hides it.
     */
    private void initMap() {
        SupportMapFragment mapFragment = new SupportMapFragment();
        getChildFragmentManager()
                .beginTransaction()
                .add(R.id.fragment_map_container, mapFragment)
                .commit();

        TopAlert.showLoading(getActivity(), true);
        mapFragment.getMapAsync(this);

    }

    /**
     * Result of the coarse and fine request. When granted on Android 10 or later without
     * background location, a dialog asks for it and the chain continues in
     * onLocationPermissionsChecked; otherwise the location is requested and the battery step
     * follows. When isPermissionsGranted reports a denial, nothing further is shown.
     */
    private void onLocationPermissionsGranted(List<Boolean> result) {
        if (isPermissionsGranted(result)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_BACKGROUND_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    NeedPermissionsDialog dialog = new NeedPermissionsDialog();
                    dialog.setListener(this::requestBackgroundLocation);
                    dialog.setPermissionType(NeedPermissionsDialog.PermissionType.BACKGROUND_LOCATION);
                    dialog.show(getChildFragmentManager(), "wc.y0");
                } else {
                    requestCurrentLocation();
                    checkBatteryPermissions();
                }
            } else {
                requestCurrentLocation();
                checkBatteryPermissions();
            }
        }
    }

    /**
     * The view argument only fits the click listener signature. Reclustering follows the camera
     * change, as the camera idle listener from setupMap also does.
     */
    private void zoomIn(View view) {
        if (mGoogleMap != null) {
            mGoogleMap.animateCamera(CameraUpdateFactory.zoomIn());
        }
        if (mClusterManager != null) {
            mClusterManager.cluster();
        }
    }

    private void zoomOut(View view) {
        if (mGoogleMap != null) {
            mGoogleMap.animateCamera(CameraUpdateFactory.zoomOut());
        }
        if (mClusterManager != null) {
            mClusterManager.cluster();
        }
    }

    /**
     * Loading and error results are ignored. The first success builds the marker from
     * location_marker scaled to an image_size_xxmedium square without filtering and jumps the
     * camera there at DEFAULT_ZOOM; later successes only move the marker, so the camera stays
     * where the user left it.
     */
    private void handleCurrentLocation(Result<Location> location) {
        if (location.getStatus() == Result.Status.SUCCESS) {
            LatLng latLng = new LatLng(location.getData().getLatitude(), location.getData().getLongitude());
            if (mLocationMarker == null) {
                Drawable drawable = ResourcesCompat.getDrawable(getContext().getResources(), R.drawable.location_marker, null);
                BitmapDrawable bitmapDrawable = ((BitmapDrawable) drawable);
                Bitmap smallMarker = Bitmap.createScaledBitmap(bitmapDrawable.getBitmap(), getContext().getResources().getDimensionPixelSize(R.dimen.image_size_xxmedium), getContext().getResources().getDimensionPixelSize(R.dimen.image_size_xxmedium), false);
                BitmapDescriptor smallMarkerIcon = BitmapDescriptorFactory.fromBitmap(smallMarker);
                mLocationMarker = mGoogleMap.addMarker(new MarkerOptions().position(latLng).icon(smallMarkerIcon));
                mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, DEFAULT_ZOOM));
            } else {
                mLocationMarker.setPosition(latLng);
            }
        }
    }

    /**
     * Handles a push bound to one user once its data has loaded. Marking it handled first keeps
     * handleLocationUpdatedPushCheck from acting on the same marker again. The user the adapter
     * returns is handed to the sheet timer and removed from the cluster. The sheet is hidden and
     * shown again so it displays the new data, and the marker is redrawn only while friends are
     * selected, since only then does the cluster hold users.
     */
    private void handleLocationUpdatedPush(MapMarker marker, Result<User> user) {
        if (user.getStatus() == Result.Status.SUCCESS) {
            marker.setHandled(true);
            TopAlert.showAlert(getActivity(), getString(R.string.push_location_updated_title, user.getData().name));
            User changedUser = mFriendAdapter.updateUserById(user.getData().id, user.getData());
            mUserBottomSheet.stopLocationUpdateTimer(changedUser);
            if (mDisplayedContentSelector.getSelectedCategory() == MapCategorySelectorView.Category.FRIENDS) {
                mUserBottomSheet.hide();
                mUserBottomSheet.showUser(mLocationMarker != null ? mLocationMarker.getPosition() : null, user.getData());
                redrawUserMarker(changedUser, user.getData());
            }
        }
    }

    /**
     * Called for each value of the push LiveData; other marker types and markers already handled
     * are skipped.
     */
    private void handleLocationUpdatedPushCheck(MapMarker marker) {
        if (marker.getType() == MarkerType.LOCATION_UPDATED && !marker.isHandled()) {
            String updatedUid = marker.id;
            // "-1" marks a push that is not bound to a single user
            if (updatedUid.equals("-1")) {
                // In this case the selected list is reloaded, friends or devices (a device's update
                // comes this way), because onGetFriends and onGetDevices replace whatever items the
                // cluster holds. The device sheet opens again on its device, with the new data.
                marker.setHandled(true);
                TopAlert.showAlert(getActivity(), getString(R.string.push_location_updated_title, marker.getTitle()));
                if (mDisplayedContentSelector.getSelectedCategory() == MapCategorySelectorView.Category.FRIENDS) {
                    mViewModel.getFriends().observe(getViewLifecycleOwner(), this::onGetFriends);
                } else if (mDisplayedContentSelector.getSelectedCategory() == MapCategorySelectorView.Category.DEVICES) {
                    // Read before the reload, so onGetDevices can find the same device by id in
                    // the new list and reopen the sheet on it; null when the sheet shows no
                    // device.
                    String shownDeviceId = mDeviceBottomSheet.getDevice() != null ? mDeviceBottomSheet.getDevice().id : null;
                    mViewModel.getDevices().observe(getViewLifecycleOwner(), devices -> onGetDevices(devices, shownDeviceId));
                }
            } else {
                // A push for one user fetches that user by id and continues in
                // handleLocationUpdatedPush. With places selected, the branch above reloads
                // nothing and only shows the alert.
                mViewModel.getUser(updatedUid).observe(getViewLifecycleOwner(), user -> handleLocationUpdatedPush(marker, user));
            }
        }
    }

    /**
     * Plain devices load, with no device to reopen afterwards.
     */
    public final void onGetDevices(Result<List<Device2>> devices) {
        onGetDevices(devices, null);

    }

    /**
     * Shows the devices list and fills the cluster. EMPTY, ERROR and SUCCESS share one path,
     * LOADING only shows the indicator; since the indicator is hidden first, every other status
     * leaves it hidden.
     */
    public final void onGetDevices(Result<List<Device2>> devices, String deviceId) {
        mFriendsRecyclerView.setVisibility(View.GONE);
        mPlacesRecyclerView.setVisibility(View.GONE);
        mDevicesRecyclerView.setVisibility(View.VISIBLE);
        TopAlert.showLoading(getActivity(), false);
        switch (devices.getStatus()) {
            case EMPTY:
            case ERROR:
            case SUCCESS:
                // Only SUCCESS keeps the loaded data; EMPTY and ERROR give an empty list, so the
                // list still gets an adapter, with its add action, and the cluster ends up empty.
                List<Device2> loadedDevices = devices.getStatus() == Result.Status.SUCCESS ? devices.getData() : new ArrayList<>();
                mDeviceAdapter = new DeviceAdapter(loadedDevices);
                mDeviceAdapter.setActionsListener(new DeviceAdapter.ActionsListener() {
                    @Override
                    public void showDevice(Device2 device) {
                        if (mGoogleMap != null) {
                            if (device.getPosition() != null) {
                                mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(device.getPosition(), DEFAULT_ZOOM));
                                Marker marker = mMarkerRenderer.getMarker(device);
                                if (marker != null) {
                                    marker.showInfoWindow();
                                }
                            }

                        }
                        mDeviceBottomSheet.showDevice(mLocationMarker != null ? mLocationMarker.getPosition() : null, device);
                    }

                    @Override
                    public void addDevice() {
                        MultiDeviceSupportDialog multiDeviceSupportDialog = new MultiDeviceSupportDialog();
                        multiDeviceSupportDialog.show(getChildFragmentManager(), "wc.w0");
                    }
                });
                mDevicesRecyclerView.setAdapter(mDeviceAdapter);
                // Items of the previous category are removed before the devices are added.
                if (mClusterManager != null) {
                    mClusterManager.clearItems();
                }
                // When the visible region has no bounds the method returns here, after the adapter
                // is set but before any device goes on the map or a sheet is reopened.
                LatLngBounds bounds = mGoogleMap.getProjection().getVisibleRegion().latLngBounds;
                if (bounds == null) {
                    return;
                }
                // Devices without a position stay in the list but get no marker.
                for (Device2 device : loadedDevices) {
                    if (device.getPosition() != null) {
                        mClusterManager.addItem(device);
                    }
                }
                if (mClusterManager != null) {
                    mClusterManager.cluster();
                }
                // The device is reopened only when an id was given and devices are still the
                // selected category. Example: a push reloads devices while device id 7 is shown;
                // the loop finds id 7 in the new list, the camera moves to it if it has a
                // position, and the sheet shows the new data.
                if (deviceId != null && mDisplayedContentSelector.getSelectedCategory() == MapCategorySelectorView.Category.DEVICES) {
                    Device2 currentDevice = null;
                    for (Device2 device : loadedDevices) {
                        if (device.id.equals(deviceId)) {
                            currentDevice = device;
                            break;
                        }
                    }
                    if (currentDevice != null) {
                        if (currentDevice.getPosition() != null) {
                            mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(currentDevice.getPosition(), DEFAULT_ZOOM));
                        }
                        mDeviceBottomSheet.showDevice(mLocationMarker != null ? mLocationMarker.getPosition() : null, currentDevice);
                    }
                }
                break;
            case LOADING:
                TopAlert.showLoading(getActivity(), true);
                break;
        }
    }

    /**
     * Same flow as onGetDevices for friends, plus a one-time jump to the friend named in the
     * fragment arguments.
     */
    public final void onGetFriends(Result<List<User>> users) {
        mPlacesRecyclerView.setVisibility(View.GONE);
        mDevicesRecyclerView.setVisibility(View.GONE);
        mFriendsRecyclerView.setVisibility(View.VISIBLE);
        TopAlert.showLoading(getActivity(), false);
        switch (users.getStatus()) {
            case EMPTY:
            case ERROR:
            case SUCCESS:
                // EMPTY and ERROR give an empty list, so the adapter is still set and the cluster
                // is emptied.
                List<User> loadedFriends = users.getStatus() == Result.Status.SUCCESS ? users.getData() : new ArrayList<>();
                mFriendAdapter = new FriendAdapter(loadedFriends);
                mFriendAdapter.setActionsListener(new FriendAdapter.ActionsListener() {
                    @Override
                    public void addFriend() {
                        // Opens user search through the navigation action, with no arguments.
                        getNavigation().navigate(R.id.action_fragment_map_to_fragment_search_user, null, null);
                    }

                    @Override
                    public void showFriend(User user) {
                        // Moves the camera to the friend and opens the renderer's marker info
                        // window when both exist; the user sheet opens even without a map or
                        // position.
                        if (mGoogleMap != null) {
                            if (user.getPosition() != null) {
                                mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(user.getPosition(), DEFAULT_ZOOM));
                                Marker marker = mMarkerRenderer.getMarker(user);
                                if (marker != null) {
                                    marker.showInfoWindow();
                                }
                            }

                        }
                        mUserBottomSheet.showUser(mLocationMarker != null ? mLocationMarker.getPosition() : null, user);

                    }
                });
                mFriendsRecyclerView.setAdapter(mFriendAdapter);
                if (mClusterManager != null) {
                    mClusterManager.clearItems();
                }
                // A region without bounds ends the load here, before markers are added or the
                // argument friend is opened.
                LatLngBounds bounds = mGoogleMap.getProjection().getVisibleRegion().latLngBounds;
                if (bounds == null) {
                    return;
                }
                for (User friend : loadedFriends) {
                    if (friend.getPosition() != null) {
                        mClusterManager.addItem(friend);
                    }
                }
                if (mClusterManager != null) {
                    mClusterManager.cluster();
                }
                // BUNDLE_USER_ID, when passed in the arguments, selects the friend to open on this
                // load. The key is removed afterwards, even if no friend matched, so later reloads
                // do not jump to that friend again.
                if (getArguments() != null && getArguments().getString("BUNDLE_USER_ID") != null) {
                    for (User friend : loadedFriends) {
                        if (friend.id.equals(getArguments().getString("BUNDLE_USER_ID"))) {
                            if (mGoogleMap != null) {
                                if (friend.getPosition() != null) {
                                    mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(friend.getPosition(), DEFAULT_ZOOM));
                                }
                            }
                            mUserBottomSheet.showUser(mLocationMarker != null ? mLocationMarker.getPosition() : null, friend);
                            break;
                        }
                    }
                    getArguments().remove("BUNDLE_USER_ID");
                }
                break;
            case LOADING:
                TopAlert.showLoading(getActivity(), true);
                break;
        }
    }

    /**
     * Observed from onCreateView; only a successful result shows the alert dialog, whose listener
     * keeps this fragment and the alert data.
     */
    private void onGetUserAlert(Result<UserAlert> userAlert) {
        if (userAlert.getStatus() == Result.Status.SUCCESS) {
            AlertDialogFragment alertFragment = new AlertDialogFragment();
            alertFragment.setAlertData(userAlert.getData());
            alertFragment.setListener(new MapAlertListener(this, userAlert.getData()));
            alertFragment.show(getChildFragmentManager(), "wc.f");
        }
    }

    /**
     * Replaces one user's cluster item: the old item is removed, the new one added, then the
     * camera centres on the new position when there is a map and a position.
     */
    public final void redrawUserMarker(User changedUser, User newUser) {
        if (mClusterManager != null) {
            if (changedUser != null) {
                mClusterManager.removeItem(changedUser);
            }
            if (newUser != null) {
                mClusterManager.addItem(newUser);
            }
        }
        if (mGoogleMap != null) {
            if (newUser.getPosition() != null) {
                mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(newUser.getPosition(), DEFAULT_ZOOM));
            }
        }
    }

    /**
     * Clearing mLocationMarker makes the next successful fix take the creating branch of
     * handleCurrentLocation, which also moves the camera. With coarse and fine granted, and
     * background too on Android 10 and later, the location service is started; otherwise the chain
     * continues at the step that is missing.
     */
    private void requestCurrentLocation() {
        mLocationMarker = null;
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.Q ||
                    ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_BACKGROUND_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                Context context = getContext();
                // Replaced before the service starts, so the new observer gets the loading value
                // instead of a value left from an earlier run.
                LocalLocationService.locationLiveData = new MutableLiveData<>();
                LocalLocationService.locationLiveData.setValue(Result.loading());
                // restart the location service with a fresh intent
                if (LocalLocationService.serviceIntent != null) {
                    context.stopService(LocalLocationService.serviceIntent);
                }
                LocalLocationService.start(context);
                // Observed through the view lifecycle owner, so the observer goes away with the
                // view.
                LocalLocationService.locationLiveData.observe(getViewLifecycleOwner(), this::handleCurrentLocation);
            } else {
                // Coarse and fine are granted, so the chain goes on at its background location step.
                onLocationPermissionsGranted(Collections.singletonList(true));
            }
        } else {
            // Coarse or fine is missing, so the chain starts again at its first dialog.
            checkLocationPermissions();
        }
    }

    /**
     * The anonymous callback overrides nothing, so the dialog runs with the base
     * LocationPermissionsCallback behaviour.
     */
    private void showLocationPermissionsDialog() {
        LocationPermissionsDialog locationPermissionsDialog = new LocationPermissionsDialog();
        locationPermissionsDialog.setCallback(new LocationPermissionsDialog.LocationPermissionsCallback() {
        });
        locationPermissionsDialog.show(getChildFragmentManager(), "wc.o0");
    }

    /**
     * The name comes from the view model; MapNavigationHolder gets this fragment as the dialog's
     * listener.
     */
    private void showWelcomeDialog() {
        WelcomeDialog welcomeDialog = new WelcomeDialog();
        welcomeDialog.setName(mViewModel.getName());
        welcomeDialog.setListener(new MapNavigationHolder(this));
        welcomeDialog.show(getChildFragmentManager(), "wc.d1");
    }

    /**
     * Each push value goes to handleLocationUpdatedPushCheck for as long as the view exists.
     */
    private void subscribeForLocationUpdatedPushes() {
        FirebaseService.getLocationUpdates().observe(getViewLifecycleOwner(), this::handleLocationUpdatedPushCheck);
    }

    /**
     * Only the GPS provider is checked; when it is off a dialog appears whose GpsDialogHandler
     * holds this fragment. When GPS is on nothing happens.
     */
    public void checkGpsSettings() {
        LocationManager locationManager = (LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE);
        boolean gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (!gpsEnabled) {
            GpsDisabledDialogFragment fragment = new GpsDisabledDialogFragment();
            fragment.setListener(new GpsDialogHandler(this));
            fragment.show(getChildFragmentManager(), "wc.j0");
        }
    }

    @Override
    public String getFragmentTag() {
        return TAG;
    }

    /**
     * The layout is inflated first because initViews looks its views up in mView, and the view
     * model is created before initViews so callbacks wired there can use it.
     */
    @Override
    public View onCreateView(


            @NonNull LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        mView = inflater.inflate(R.layout.fragment_map, container, false);
        mViewModel = new ViewModelProvider(this).get(MapViewModel.class);
        initViews();
        mViewModel.getUserAlert().observe(getViewLifecycleOwner(), this::onGetUserAlert);
        return mView;
    }

    /**
     * The map is ready: the indicator from initMap is hidden and setupMap does all the
     * map-dependent setup.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        TopAlert.showLoading(getActivity(), false);
        mGoogleMap = googleMap;
        setupMap();
    }

    /**
     * Opens the profile screen without arguments; the two methods below do the same for the QR
     * code and contacts screens.
     */
    @BottomNavAction(elementId = R.id.nav_bottom_account_id)
    public void onProfileClick() {
        getNavigation().navigate(R.id.action_fragment_map_to_fragment_profile,
                null, null);
    }

    @BottomNavAction(elementId = R.id.nav_bottom_qrcode_id)
    public void onQRCodeClick() {
        getNavigation().navigate(R.id.action_fragment_map_to_fragment_qrcode,
                null, null);
    }

    @BottomNavAction(elementId = R.id.nav_bottom_contacts_id)
    public void onContactsClick() {
        getNavigation().navigate(R.id.action_fragment_map_to_fragment_contacts,
                null, null);
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * Looks up every view and wires its listeners; the three lists scroll horizontally. initMap
     * comes last, after all the views setupMap uses have been found.
     */
    private void initViews() {
        mDisplayedContentSelector = mView.findViewById(R.id.fragment_map_displayed_items_selector);
        mUpdateDisplayedContentCardView = mView.findViewById(R.id.fragment_map_update_items_card_view);
        mUpdateDisplayedContentCardView.setOnClickListener(this::onDisplayedContentClick);
        mMapContainer = mView.findViewById(R.id.fragment_map_container);
        mFriendsRecyclerView = mView.findViewById(R.id.fragment_map_friends_recycler_view);
        mFriendsRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        mPlacesRecyclerView = mView.findViewById(R.id.fragment_map_places_recycler_view);
        mPlacesRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        mDevicesRecyclerView = mView.findViewById(R.id.fragment_map_devices_recycler_view);
        mDevicesRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        mZoomInCardView = mView.findViewById(R.id.fragment_map_zoom_in_card_view);
        mZoomInCardView.setOnClickListener(this::zoomIn);
        mZoomOutCardView = mView.findViewById(R.id.fragment_map_zoom_out_card_view);
        mZoomOutCardView.setOnClickListener(this::zoomOut);
        mShowCurrentLocationCardView = mView.findViewById(R.id.fragment_map_show_current_location_card_view);
        mShowCurrentLocationCardView.setOnClickListener(this::handleShowCurrentLocation);
        mUserBottomSheet = mView.findViewById(R.id.fragment_map_user_bottom_sheet);
        // Actions from the user sheet; the navigation actions hide the sheet first and pass the
        // user under BUNDLE_USER.
        mUserBottomSheet.setDialogCallback(new UserBottomSheet.BottomSheetCallback() {
            @Override
            public void editPlaces(User user) {
                mUserBottomSheet.hide();
                Bundle editBundle = new Bundle();
                editBundle.putSerializable("BUNDLE_USER", user);
                getNavigation().navigate(R.id.action_fragment_map_to_fragment_add_places_to_user, editBundle, null);
            }

            @Override
            public void update(User user) {
                // Restricted users get the unavailable feature dialog instead of a location
                // request.
                if (user.isRestricted()) {
                    FeatureUnavailableDialogFragment fragment = new FeatureUnavailableDialogFragment();
                    fragment.show(getChildFragmentManager(), "wc.g0");
                } else {
                    // The indicator follows the LOADING state. An error stops the sheet's update
                    // timer for that user; success does nothing here, and a later location push
                    // stops the timer in handleLocationUpdatedPush.
                    mViewModel.getLocation(user.id).observe(getViewLifecycleOwner(), result -> {
                        TopAlert.showLoading(getActivity(), result.getStatus() == Result.Status.LOADING);
                        if (result.getStatus() == Result.Status.ERROR) {
                            mUserBottomSheet.stopLocationUpdateTimer(user);
                        }
                    });
                }
            }

            @Override
            public void timerFinished(User user) {
                // The timer can finish after the fragment has left its activity, in which case no
                // alert is shown.
                if (getActivity() != null) {
                    TopAlert.showSuccess(getActivity(), getString(R.string.fragment_map_get_location_by_push_success, user.name));
                }
            }

            @Override
            public void buildRoute(User user) {
                // The route URL takes the own marker position as saddr and the user's coordinates
                // as daddr, for example saddr=52.5,13.4 and daddr=48.1,11.6, and ACTION_VIEW hands
                // it to an app that can open it.
                Uri intentUri =
                        Uri.parse("http://maps.google.com/maps?saddr=" + mLocationMarker.getPosition().latitude + ","
                                + mLocationMarker.getPosition().longitude + "&daddr=" + user.latitude + "," + user.longitude);
                Intent intent = new Intent(Intent.ACTION_VIEW, intentUri);
                startActivity(intent);
            }

            @Override
            public void showStatistics(User user) {
                mUserBottomSheet.hide();
                Bundle bundle = new Bundle();
                bundle.putSerializable("BUNDLE_USER", user);
                getNavigation().navigate(R.id.action_fragment_map_to_fragment_location_statistics, bundle, null);
            }

            @Override
            public void showHistory(User user) {
                mUserBottomSheet.hide();
                Bundle bundle = new Bundle();
                bundle.putSerializable("BUNDLE_USER", user);
                getNavigation().navigate(R.id.action_fragment_map_to_fragment_user_location_history, bundle, null);
            }

            @Override
            public void updateTrackingStatus(User user) {
                // Only the loading indicator reflects this request; the same holds for the battery
                // notification and primary device updates.
                mViewModel.updateUserTrackingStatus(user).observe(getViewLifecycleOwner(),
                        result -> TopAlert.showLoading(getActivity(), result.getStatus() == Result.Status.LOADING));
            }

            @Override
            public void updateLowBatteryNotification(User user) {
                mViewModel.updateBatteryNotifications(user).observe(getViewLifecycleOwner(),
                        result -> TopAlert.showLoading(getActivity(), result.getStatus() == Result.Status.LOADING));
            }
        });
        mPlaceBottomSheet = mView.findViewById(R.id.fragment_map_place_bottom_sheet);
        mDeviceBottomSheet = mView.findViewById(R.id.fragment_map_device_bottom_sheet);
        // Actions from the device sheet; statistics are not offered for devices and only show an
        // alert.
        mDeviceBottomSheet.setDialogCallback(new DeviceBottomSheet.BottomSheetCallback() {
            @Override
            public void showStatistics(Device2 device) {
                TopAlert.showAlert(getActivity(), getString(R.string.fragment_map_device_is_not_available));
            }

            @Override
            public void timerFinished(Device2 device) {
                if (getActivity() != null) {
                    TopAlert.showSuccess(getActivity(), getString(R.string.fragment_map_get_location_by_push_success, device.name));
                }
            }

            @Override
            public void update(Device2 device) {
                // The result goes to a ResultObserver of kind 0 that gets a DeviceSheetHandler for
                // this fragment and the device.
                mViewModel.getDeviceLocation(device.id).observe(getViewLifecycleOwner(),
                        new ResultObserver(0, new DeviceSheetHandler(MapFragment.this), device));
            }

            @Override
            public void buildRoute(Device2 device) {
                // Same route URL as for users, with the device's coordinates as destination.
                Uri intentUri =
                        Uri.parse("http://maps.google.com/maps?saddr=" + mLocationMarker.getPosition().latitude + ","
                                + mLocationMarker.getPosition().longitude + "&daddr=" + device.latitude + "," + device.longitude);
                Intent intent = new Intent(Intent.ACTION_VIEW, intentUri);
                startActivity(intent);
            }

            @Override
            public void showHistory(Device2 device) {
                mDeviceBottomSheet.hide();
                Bundle bundle = new Bundle();
                // The device travels to the history screen under BUNDLE_DEVICE.
                bundle.putSerializable("BUNDLE_DEVICE", device);
                getNavigation().navigate(R.id.action_fragment_map_to_fragment_device_location_history, bundle, null);
            }

            @Override
            public void updatePrimary(Device2 device) {
                mViewModel.setPrimary(device).observe(getViewLifecycleOwner(),
                        result -> TopAlert.showLoading(getActivity(), result.getStatus() == Result.Status.LOADING));
            }
        });


        initMap();
    }

    /**
     * The permission type from the dialog is not used; checkPermissions returns the results for
     * coarse and fine as a list of booleans.
     */
    private void requestLocationPermissions(NeedPermissionsDialog.PermissionType permissionType) {
        checkPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                .observe(getViewLifecycleOwner(), this::onLocationPermissionsGranted);
    }

    /**
     * Result of the background request. The location is requested only when granted, but the
     * battery step runs either way, unlike onLocationPermissionsGranted, where a denial ends the
     * chain.
     */
    private void onLocationPermissionsChecked(List<Boolean> result) {
        if (isPermissionsGranted(result)) {
            requestCurrentLocation();
        }
        checkBatteryPermissions();
    }

    private void requestBackgroundLocation(NeedPermissionsDialog.PermissionType permissionType) {
        checkPermissions(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
                .observe(getViewLifecycleOwner(), this::onLocationPermissionsChecked);
    }

    /**
     * Opens the system request to exempt this package from battery optimization; whatever result
     * comes back, the manufacturer step runs next.
     */
    private void requestBatteryOptimizationExemption(NeedPermissionsDialog.PermissionType permissionType) {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
        intent.setData(Uri.parse("package:" + getContext().getPackageName()));
        startForResult(intent).observe(getViewLifecycleOwner(), this::recheckSamsungPermissions);
    }

    private void launchSamsungBatterySettings(NeedPermissionsDialog.PermissionType permissionType) {
        // the battery screen lives in different packages depending on the Samsung firmware
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setClassName("com.samsung.android.lool", "com.samsung.android.sm.ui.battery.BatteryActivity");
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Three component names are tried in order, moving on at each ActivityNotFoundException;
        // when all three fail, only the stack trace is printed.
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Intent intent2 = new Intent(Intent.ACTION_MAIN);
            intent2.setClassName("com.samsung.android.sm", "com.samsung.android.sm.ui.battery.BatteryActivity");
            intent2.addCategory(Intent.CATEGORY_LAUNCHER);
            intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                startActivity(intent2);
            } catch (ActivityNotFoundException e1) {
                Intent intent3 = new Intent(Intent.ACTION_MAIN);
                intent3.setClassName("com.samsung.android.lool", "com.samsung.android.sm.battery.ui.BatteryActivity");
                intent3.addCategory(Intent.CATEGORY_LAUNCHER);
                intent3.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    startActivity(intent3);
                } catch (ActivityNotFoundException e2) {
                    e2.printStackTrace();
                }
            }
        }
    }

    /**
     * The activity result is ignored; only the manufacturer step runs.
     */
    private void recheckSamsungPermissions(ActivityResult activityResult) {
        checkSamsungPermissions();
    }

    /**
     * Opens the system location source settings; reached through onEnableGpsClick.
     */
    private void startLocationSettings() {
        final Intent locSettingsIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        startActivity(locSettingsIntent);
    }

    /**
     * The GPS check runs first. The cluster manager and renderer are built before the marker click
     * listener and before any onGet handler runs, since those handlers use both.
     */
    private void setupMap() {
        checkGpsSettings();
        mClusterManager = new ClusterManager<>(getActivity(), mGoogleMap);
        mMarkerRenderer = new RendererFactory(getActivity(), mGoogleMap, mClusterManager);
        mClusterManager.setRenderer(mMarkerRenderer);
        // Marker taps go to the cluster manager.
        mGoogleMap.setOnMarkerClickListener(mClusterManager);

        // The night bit of uiMode is masked out; only night mode gets the raw night style, the day
        // map keeps the default style.
        if ((getContext().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
            MapStyleOptions style = MapStyleOptions.loadRawResourceStyle(getContext(), R.raw.map_style_night);
            mGoogleMap.setMapStyle(style);
        }
        // Reclusters each time the camera stops moving, so cluster grouping follows pans and zoom
        // gestures.
        mGoogleMap.setOnCameraIdleListener(() -> mClusterManager.cluster());
        mGoogleMap.getUiSettings().setMapToolbarEnabled(false);
        // The selector listener is set only once the map exists, so a category chosen before that
        // loads nothing.
        mDisplayedContentSelector.setListener(new MapCategorySelectorView.Listener() {
            @Override
            public void onCategorySelected(MapCategorySelectorView.Category category) {
                if (category == MapCategorySelectorView.Category.DEVICES) {
                    mViewModel.getDevices().observe(getViewLifecycleOwner(), MapFragment.this::onGetDevices);
                } else if (category == MapCategorySelectorView.Category.FRIENDS) {
                    mViewModel.getFriends().observe(getViewLifecycleOwner(), MapFragment.this::onGetFriends);
                } else if (category == MapCategorySelectorView.Category.PLACES) {
                    mViewModel.getPlaces().observe(getViewLifecycleOwner(), MapFragment.this::onGetPlaces);
                }
            }
        });
        // The flag lives in the view model, so the welcome dialog appears once for as long as that
        // state lasts.
        if (!mViewModel.isWelcomeDialogWasShown()) {
            showWelcomeDialog();
            mViewModel.setWelcomeDialogWasShown(true);
        }
        // Friends are the first category loaded; the location request and push subscription
        // follow.
        mViewModel.getFriends().observe(getViewLifecycleOwner(), this::onGetFriends);
        requestCurrentLocation();
        subscribeForLocationUpdatedPushes();
    }

    /**
     * Same flow as onGetFriends for places, without the argument jump; the place sheet gets no own
     * position.
     */
    public final void onGetPlaces(Result<List<Place2>> places) {
        mFriendsRecyclerView.setVisibility(View.GONE);
        mDevicesRecyclerView.setVisibility(View.GONE);
        mPlacesRecyclerView.setVisibility(View.VISIBLE);
        TopAlert.showLoading(getActivity(), false);

        switch (places.getStatus()) {
            case EMPTY:
            case ERROR:
            case SUCCESS:
                // EMPTY and ERROR give an empty list, so the adapter still offers adding a place
                // and the cluster is emptied.
                List<Place2> loadedPlaces =
                        places.getStatus() == Result.Status.SUCCESS ? places.getData() : new ArrayList<>();
                mPlaceAdapter = new PlaceAdapter(loadedPlaces);
                mPlaceAdapter.setActionsListener(new PlaceAdapter.ActionsListener() {
                    @Override
                    public void addPlace() {
                        getNavigation().navigate(R.id.action_fragment_map_to_fragment_add_edit_place, null, null);
                    }

                    @Override
                    public void showPlace(Place2 place) {
                        if (mGoogleMap != null) {
                            if (place.getPosition() != null) {
                                mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(place.getPosition(), DEFAULT_ZOOM));
                                Marker marker = mMarkerRenderer.getMarker(place);
                                if (marker != null) {
                                    marker.showInfoWindow();
                                }
                            }

                        }
                        mPlaceBottomSheet.showPlace(place);
                    }
                });
                mPlacesRecyclerView.setAdapter(mPlaceAdapter);
                if (mClusterManager != null) {
                    mClusterManager.clearItems();
                }
                // A region without bounds ends the load after the adapter is set, before any place
                // is put on the map.
                LatLngBounds bounds = mGoogleMap.getProjection().getVisibleRegion().latLngBounds;
                if (bounds == null) {
                    return;
                }
                for (Place2 place : loadedPlaces) {
                    if (place.getPosition() != null) {
                        mClusterManager.addItem(place);
                    }
                }
                if (mClusterManager != null) {
                    mClusterManager.cluster();
                }
                break;
            case LOADING:
                TopAlert.showLoading(getActivity(), true);
                break;
        }
    }

    /**
     * Hands the URL to any app that handles ACTION_VIEW for it.
     */
    public final void openUrlInBrowser(String url) {
        Intent defaultBrowser = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        startActivity(defaultBrowser);
    }

    /**
     * Reloads the selected category. The matching onGet handler then replaces the list and the
     * markers. Until onMapReady has set the map it does nothing; setupMap then loads the friends.
     */
    private void onDisplayedContentClick(View view) {
        if (mGoogleMap == null) {
            return;
        }
        if (mDisplayedContentSelector.getSelectedCategory() == MapCategorySelectorView.Category.DEVICES) {
            mViewModel.getDevices().observe(getViewLifecycleOwner(), this::onGetDevices);
        } else if (mDisplayedContentSelector.getSelectedCategory() == MapCategorySelectorView.Category.FRIENDS) {
            mViewModel.getFriends().observe(getViewLifecycleOwner(), this::onGetFriends);
        } else if (mDisplayedContentSelector.getSelectedCategory() == MapCategorySelectorView.Category.PLACES) {
            mViewModel.getPlaces().observe(getViewLifecycleOwner(), this::onGetPlaces);
        }
    }

    /**
     * Does nothing until the map is ready and the first fix has created the marker.
     */
    private void handleShowCurrentLocation(View view) {
        if (mLocationMarker != null && mGoogleMap != null) {
            mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(mLocationMarker.getPosition(), DEFAULT_ZOOM));
        }
    }


    // Entry points used by the dialogs' click listeners and the permission dialog's handler

    public static void onEnableGpsClick(MapFragment fragment) {
        // Opens location settings; GPS dialog handlers call it with the fragment.
        fragment.startLocationSettings();
    }

    public static void onProfileClick(MapFragment fragment, View view) {
        fragment.onProfileClick();
    }

    public static void onMyLocationClick(MapFragment fragment, View view) {
        fragment.handleShowCurrentLocation(view);
    }

    /**
     * Takes a raw Result and forwards it unchecked as the user result.
     */
    public static void onLocationUpdatedPush(MapFragment fragment, MapMarker marker, Result user) {
        fragment.handleLocationUpdatedPush(marker, user);
    }

    /**
     * Runs the same code as the coarse and fine result observer in requestLocationPermissions.
     */
    public static void onPermissionsResult(MapFragment fragment, List<Boolean> result) {
        fragment.onLocationPermissionsGranted(result);
    }

    /**
     * Runs the same code as the background permission result observer.
     */
    public static void onLocationPermissionsAndBattery(MapFragment fragment, List<Boolean> result) {
        fragment.onLocationPermissionsChecked(result);
    }

    public static void onBackgroundLocationPermissionRequest(MapFragment fragment, NeedPermissionsDialog.PermissionType permissionType) {
        fragment.requestBackgroundLocation(permissionType);
    }

    public static void onCurrentLocationResult(MapFragment fragment, Result<Location> location) {
        fragment.handleCurrentLocation(location);
    }

    public static void onFriendsClick(MapFragment fragment, View view) {
        // Reloads friends whatever category is selected; onGetFriends then shows the friends list.
        fragment.mViewModel.getFriends().observe(fragment.getViewLifecycleOwner(), fragment::onGetFriends);
    }

    public static void onSamsungPermissionResult(MapFragment fragment, ActivityResult activityResult) {
        fragment.recheckSamsungPermissions(activityResult);
    }

    public static void onLocationUpdatedPushCheck(MapFragment fragment, MapMarker marker) {
        fragment.handleLocationUpdatedPushCheck(marker);
    }

    /** The LocationPermissionsDialog's callback: its click listeners request through mapFragment. */
    public static class PermissionHandler extends LocationPermissionsDialog.LocationPermissionsCallback {
        /**
         * mapFragment and fragment are set to the same instance in the constructor.
         */
        public final MapFragment mapFragment;
        public final MapFragment fragment;
        public final LocationPermissionsDialog dialog;

        public PermissionHandler(MapFragment mapFragment, LocationPermissionsDialog dialog) {
            this.mapFragment = mapFragment;
            this.fragment = mapFragment;
            this.dialog = dialog;
        }
    }

    /** Owner of ResultObserver kind 0: a device location request from the device sheet. */
    public static class DeviceSheetHandler {
        /**
         * Fragment that the device location result is delivered to.
         */
        public final MapFragment fragment;

        public DeviceSheetHandler(MapFragment fragment) {
            this.fragment = fragment;
        }
    }
}
