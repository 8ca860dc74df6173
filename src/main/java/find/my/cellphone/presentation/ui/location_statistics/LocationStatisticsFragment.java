/*
 * Shows a user's favourite locations as weighted circles and clustered markers on a map, with tabs
 * choosing the period. onCreateView reads the user from the arguments, or leaves the screen if
 * there is none. It then wires the tabs and adds a map fragment, and once the map is ready it
 * requests the first period. Each request returns a fresh LiveData from the view model whose
 * results go to onGetFavoriteLocations, which switches between the statistics and empty layouts,
 * or shows an error and leaves. The tab listener and the map callback both read mUser and
 * mViewModel, so these must be set before initViews runs.
 */
package find.my.cellphone.presentation.ui.location_statistics;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.MapStyleOptions;

import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import app.callbacks2.Result;
import app.dialogs.GlideImageHelper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.material.tabs.TabLayout;
import app.cluster.ClusterItem;
import app.cluster.ClusterManager;

import de.hdodenhof.circleimageview.CircleImageView;

import find.my.cellphone.R;
import find.my.cellphone.presentation.ui._base.BaseFragment;
import find.my.cellphone.presentation.views.top_alert.TopAlert;

import app.renderer.MarkerRenderer;

import app.statistics.Centroid;

import model.User;

import java.util.List;

public class LocationStatisticsFragment extends BaseFragment implements OnMapReadyCallback {
    public static final String TAG = LocationStatisticsFragment.class.getName();
    private LocationStatisticsViewModel mViewModel;
    private View mView;
    private ImageView mBackImageView;
    private CircleImageView mUserPhotoImageView;
    private TabLayout mPeriodTabLayout;
    private ConstraintLayout mStatisticsLayout;
    private ConstraintLayout mNoStatisticsLayout;
    private TextView mNoStatisticsTitleTextView;
    /**
     * Stays null until read from the arguments; initViews and onMapReady dereference it, so they
     * only run after it is set.
     */
    private User mUser = null;

    private GoogleMap mGoogleMap;
    private LatLngBounds mLatLngBounds;
    private ClusterManager<ClusterItem> mClusterManager;
    private MarkerRenderer mMarkerRenderer;
    /**
     * The LiveData currently observed, kept so its observers can be removed when another period is
     * chosen.
     */
    private LiveData<Result<List<Centroid>>> mFavoriteLocations;

    public LocationStatisticsFragment() {

    }

    @Override
    public String getFragmentTag() {
        return TAG;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_location_statistics, container, false);
        // Without a user there is nothing to show, so the screen is popped and the bare inflated
        // view is returned before any view or listener is set up.
        if (getArguments() == null || getArguments().isEmpty() || getArguments().getSerializable("BUNDLE_USER") == null) {
            getNavigation().popBackStack();
            return mView;
        } else {
            mUser = (User) getArguments().getSerializable("BUNDLE_USER");
        }
        mViewModel = new ViewModelProvider(this).get(LocationStatisticsViewModel.class);
        initViews();
        return mView;
    }

    private void initViews() {
        mBackImageView = mView.findViewById(R.id.fragment_location_statistics_back_image_view);
        mBackImageView.setOnClickListener(view -> onBackClick(this, view));
        mUserPhotoImageView = mView.findViewById(R.id.fragment_location_statistics_user_photo_image_view);
        mStatisticsLayout = mView.findViewById(R.id.fragment_location_statistics_layout);
        mPeriodTabLayout = mView.findViewById(R.id.fragment_location_statistics_period_tab_layout);
        mPeriodTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Detach from the previous period's LiveData so a late result from it cannot
                // overwrite the display for the newly selected period.
                if (mFavoriteLocations != null) mFavoriteLocations.removeObservers(getViewLifecycleOwner());
                // The tab position is passed as the period, so position 0 matches the initial
                // request made in onMapReady.
                mFavoriteLocations = mViewModel.getFavoriteLocations(mUser.getId(), tab.getPosition());
                mFavoriteLocations.observe(getViewLifecycleOwner(),
                        result -> onFavoriteLocationsResult(LocationStatisticsFragment.this, result));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        mNoStatisticsLayout = mView.findViewById(R.id.fragment_location_statistics_empty_list_layout);
        mNoStatisticsTitleTextView = mView.findViewById(R.id.fragment_location_statistics_empty_list_title_text_view);
        // The empty-state title is formatted with the user's email.
        mNoStatisticsTitleTextView.setText(getString(R.string.fragment_location_statistics_empty_statistics_title, mUser.getEmail()));
        initMap();
    }

    private static void onFavoriteLocationsResult(LocationStatisticsFragment locationStatisticsFragment, Result<List<Centroid>> result) {
        locationStatisticsFragment.onGetFavoriteLocations(result);
    }

    public static void onBackClick(LocationStatisticsFragment locationStatisticsFragment, View view) {
        locationStatisticsFragment.getNavigation().popBackStack();
    }

    private void initMap() {
        SupportMapFragment mapFragment = new SupportMapFragment();
        getChildFragmentManager()
                .beginTransaction()
                .add(R.id.fragment_location_statistics_map_container, mapFragment)
                .commit();
        // The map fragment is attached as a child, and getMapAsync later calls onMapReady on this
        // fragment.
        mapFragment.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mGoogleMap = googleMap;

        /* Init Map UI Settings */
        mGoogleMap.getUiSettings().setMapToolbarEnabled(false);

        // Set night-mode
        if ((getContext().getResources().getConfiguration().uiMode
                & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
            // Only the night bits of uiMode are compared, so the night style loads only when night
            // mode is explicitly on.
            mGoogleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(getContext(), R.raw.map_style_night));
        }

        mClusterManager = new ClusterManager<>(getContext(), googleMap);
        mMarkerRenderer = new MarkerRenderer(getActivity(), mGoogleMap, mClusterManager);

        mClusterManager.setRenderer(mMarkerRenderer);
        mClusterManager.setOnClusterItemClickListener(item -> onMarkerClick(this, item));
        // Marker clicks go to the cluster manager, which hands clicks on single items to
        // onMarkerClick.
        mGoogleMap.setOnMarkerClickListener(mClusterManager);

        // Re-cluster whenever the camera stops, so grouping follows the current zoom level.
        mGoogleMap.setOnCameraIdleListener(() -> {
            mClusterManager.cluster();
        });

        // The placeholder colour shows while Glide loads the user's photo.
        RequestBuilder<Drawable> requestBuilder = GlideImageHelper.applyPlaceholder(R.color.inactive, Glide.with(this).asDrawable());
        requestBuilder.load(mUser.getPhoto()).into(mUserPhotoImageView);

        // The first request is made here rather than in initViews because fillCentroids draws
        // nothing until the map exists.
        mFavoriteLocations = mViewModel.getFavoriteLocations(mUser.getId(), 0);
        mFavoriteLocations.observe(getViewLifecycleOwner(), result -> onFavoriteLocationsResult(this, result));
    }

    public static boolean onMarkerClick(LocationStatisticsFragment fragment, ClusterItem item) {
        // Centres on the item at zoom 10; returning true reports the click as handled.
        fragment.mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(item.getPosition(), 10.0F));
        return true;
    }

    /**
     * LOADING changes nothing, so the previous display stays until a final status arrives.
     */
    public final void onGetFavoriteLocations(Result<List<Centroid>> result) {
        switch (result.getStatus()) {
            case LOADING:
                break;
            case SUCCESS:
                mStatisticsLayout.setVisibility(View.VISIBLE);
                mNoStatisticsLayout.setVisibility(View.GONE);
                fillCentroids(result.data);
                break;
            case EMPTY:
                mStatisticsLayout.setVisibility(View.GONE);
                mNoStatisticsLayout.setVisibility(View.VISIBLE);
                break;
            case ERROR:
                // On error the message is shown as an alert and the screen is closed.
                TopAlert.showError(getActivity(), result.errorMessage);
                getNavigation().popBackStack();
                break;
        }
    }

    /**
     * Clears the previous items and circles, then for each centroid draws a circle of 5000 ×
     * weight metres and adds the centroid as a cluster item. For example, a weight of 0.6 gives a
     * 3000 m circle in the medium colour. Each position also extends the bounds.
     */
    private void fillCentroids(List<Centroid> centroids) {
        if (mClusterManager != null) {
            mClusterManager.clearItems();
        }
        if (mGoogleMap != null) {
            mGoogleMap.clear();
        }

        // Nothing to draw while the map has no visible region yet
        if (mGoogleMap == null || mGoogleMap.getProjection().getVisibleRegion().latLngBounds == null) return;

        // Collects every centroid position so the camera can frame all of them at once.
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (Centroid centroid : centroids) {
            CircleOptions circleOptions = new CircleOptions();
            circleOptions.center(centroid.getPosition());
            circleOptions.radius(5000 * centroid.getWeight());
            circleOptions.strokeColor(getColorByCentroidPercentage(centroid.getWeight()));
            circleOptions.fillColor(getColorByCentroidPercentage(centroid.getWeight()));
            mGoogleMap.addCircle(circleOptions);
            mClusterManager.addItem(centroid);
            builder.include(centroid.getPosition());
        }

        if (mClusterManager != null) {
            mClusterManager.cluster();
        }
        mLatLngBounds = builder.build();

        // With zero padding, the outermost centroids sit at the very edge of the view.
        mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(mLatLngBounds, 0));
    }

    /**
     * Maps a weight to a colour by threshold: at least 0.90 is large, [0.75, 0.90) big, [0.50,
     * 0.75) medium, [0.25, 0.50) mini and [0, 0.25) micro. Negative weights keep the initial large
     * colour. For example, 0.8 gives big. The same colour is used for both stroke and fill.
     */
    private int getColorByCentroidPercentage(double weight) {
        int color = getContext().getResources().getColor(R.color.centroid_large);

        if (weight >= 0.90) {
            color = getContext().getResources().getColor(R.color.centroid_large);
        } else if (weight < 0.90 && weight >= 0.75) {
            color = getContext().getResources().getColor(R.color.centroid_big);
        } else if (weight < 0.75 && weight >= 0.50) {
            color = getContext().getResources().getColor(R.color.centroid_medium);
        } else if (weight < 0.50 && weight >= 0.25) {
            color = getContext().getResources().getColor(R.color.centroid_mini);
        } else if (weight < 0.25 && weight >= 0.00) {
            color = getContext().getResources().getColor(R.color.centroid_micro);
        }

        return color;
    }
}
