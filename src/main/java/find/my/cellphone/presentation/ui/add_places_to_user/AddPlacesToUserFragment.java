/*
 * Shows which places a user belongs to, as a chip list and as a map of circles, and lets the
 * user's place links be toggled. onCreateView reads the User from the arguments and builds the
 * views, and initMap attaches a map fragment. onMapReady then sets up marker clustering and starts
 * observing the place list. onGetPlaces fills the chips, pre-checks the user's placeIds and draws
 * the map. Each later chip toggle calls the view model to add or remove the link and shows the
 * outcome as a top alert. mUser must be set before initViews runs, because the title and
 * description read mUser.name.
 */
package find.my.cellphone.presentation.ui.add_places_to_user;

import com.google.android.gms.maps.model.MapStyleOptions;
import app.callbacks2.Result;
import com.google.android.gms.maps.CameraUpdateFactory;
import places.Place2;
import renderer.RendererFactory;
import model.User;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLngBounds;
import app.cluster.ClusterItem;
import app.cluster.ClusterManager;

import find.my.cellphone.R;
import find.my.cellphone.presentation.ui._base.BaseFragment;
import find.my.cellphone.presentation.views.model_chip_group.ModelChipGroup;
import find.my.cellphone.presentation.views.top_alert.TopAlert;

import java.util.ArrayList;
import java.util.List;

public class AddPlacesToUserFragment extends BaseFragment implements OnMapReadyCallback {
    private static final int DEFAULT_ZOOM = 15;

    public static final String TAG = AddPlacesToUserFragment.class.getName();

    /**
     * Root view inflated in onCreateView; initViews looks up every child view through it.
     */
    private View mView;
    private User mUser = null;

    private AddPlacesToUserViewModel mViewModel;

    private ImageView mBackImageView;
    private TextView mTitleTextView;
    private TextView mDescriptionTextView;
    private ModelChipGroup<Place2> mPlaceChipGroup;

    private GoogleMap mGoogleMap;
    private ClusterManager<ClusterItem> mClusterManager;
    private RendererFactory mMarkerRenderer;
    private LatLngBounds mLatLngBounds;

    @Override
    public String getFragmentTag() {
        return TAG;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_add_places_to_user, container, false);

        // All three checks must pass or mUser stays null: arguments exist, they are not empty, and
        // the "BUNDLE_USER" key holds a value.
        if (getArguments() != null && !getArguments().isEmpty() && getArguments().getSerializable("BUNDLE_USER") != null) {
            mUser = (User) getArguments().getSerializable("BUNDLE_USER");
        }

        // Scoping the provider to this fragment gives one view model instance per fragment, kept
        // across configuration changes.
        mViewModel = new ViewModelProvider(this).get(AddPlacesToUserViewModel.class);

        initViews();
        return mView;
    }

    private void initViews() {
        mBackImageView = mView.findViewById(R.id.fragment_add_places_to_user_back_image_view);
        mBackImageView.setOnClickListener(v -> getNavigation().popBackStack());

        mTitleTextView = mView.findViewById(R.id.fragment_add_places_to_user_title_text_view);
        mTitleTextView.setText(getString(R.string.fragment_add_places_to_user_title, mUser.name));

        mDescriptionTextView = mView.findViewById(R.id.fragment_add_places_to_user_places_description_text_view);
        mDescriptionTextView.setText(getString(R.string.fragment_add_places_to_user_places_description, mUser.name));

        mPlaceChipGroup = mView.findViewById(R.id.fragment_add_places_to_user_places_chip_group);

        // The map is created only after the text views, so onMapReady and the places load that
        // follows always find the chip group already bound.
        initMap();
    }

    private void initMap() {
        // The map fragment is added as a child fragment into the layout container, and getMapAsync
        // later calls onMapReady with the GoogleMap instance.
        SupportMapFragment supportMapFragment = new SupportMapFragment();
        getChildFragmentManager()
                .beginTransaction()
                .add(R.id.fragment_add_places_to_user_map_container, supportMapFragment)
                .commit();
        supportMapFragment.getMapAsync(this);
    }

    /**
     * Any toggle, checked or unchecked, first centres the camera on that place at zoom 15. It then
     * observes a fresh LiveData from the matching view model call. Because the view lifecycle
     * owner is used, those observers are dropped when the view is destroyed.
     */
    private void onPlaceCheckedChanged(Place2 place, boolean isChecked) {
        if (mGoogleMap != null) {
            mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(place.getPosition(), DEFAULT_ZOOM));
        }

        if (isChecked) {
            mViewModel.addUserToPlace(mUser.id, place.id).observe(
                    getViewLifecycleOwner(),
                    this::onAddUserToPlace
            );
        } else {
            mViewModel.removeUserFromPlace(mUser.id, place.id).observe(
                    getViewLifecycleOwner(),
                    this::onRemoveUserFromPlace
            );
        }
    }

    @Override
    public void onMapReady(@NonNull GoogleMap googleMap) {
        mGoogleMap = googleMap;
        googleMap.getUiSettings().setMapToolbarEnabled(false);

        // Masks uiMode down to its night bits, so the night map style is applied only when the
        // system is in dark mode.
        if ((getContext().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
            mGoogleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(getContext(), R.raw.map_style_night));
        }

        mClusterManager = new ClusterManager<>(getContext(), mGoogleMap);
        mMarkerRenderer = new RendererFactory(getActivity(), mGoogleMap, mClusterManager);
        mMarkerRenderer.animationEnabled = false;
        mClusterManager.setRenderer(mMarkerRenderer);
        // Clicking a single clustered item zooms to 15 - 5 = 10, a wider view than the chip-driven
        // zoom of 15. Returning true marks the click as handled.
        mClusterManager.setOnClusterItemClickListener(item -> {
            mGoogleMap.moveCamera(
                    CameraUpdateFactory.newLatLngZoom(
                            item.getPosition(), DEFAULT_ZOOM - 5f
                    )
            );
            return true;
        });
        // The cluster manager gets camera-idle events so it can recluster after zooming, and
        // marker clicks so it can dispatch them to the item listener above.
        mGoogleMap.setOnCameraIdleListener(mClusterManager);
        mGoogleMap.setOnMarkerClickListener(mClusterManager);

        // Places are observed only once the map exists, so drawPlaces, which needs mGoogleMap, can
        // draw as soon as data arrives.
        mViewModel.getPlaces().observe(
                getViewLifecycleOwner(),
                this::onGetPlaces
        );
    }

    private void onGetPlaces(Result<List<Place2>> result) {
        // status 2: places loaded, 3: no places, 4: error
        switch (result.status) {
            case 2 -> {
                // The chips are created from the list before setCheckedModelList marks the user's
                // placeIds. The click listener is attached last of all, after those initial
                // checks.
                mPlaceChipGroup.setModelList(result.data);
                mPlaceChipGroup.showHeaderChip(
                        2,
                        () -> navigateToAddPlaceScreen()
                );
                mPlaceChipGroup.setCheckedModelList(mUser.placeIds);
                mPlaceChipGroup.setOnClickListener((place, isChecked) -> onPlaceCheckedChanged(place, isChecked));
                drawPlaces(result.data);
            }
            case 3 -> {
                mPlaceChipGroup.setModelList(new ArrayList<>());
                mPlaceChipGroup.showHeaderChip(
                        2,
                        () -> navigateToNewPlaceScreen()
                );
            }
            case 4 -> {
                // On a load error the screen cannot work, so the error is shown and the fragment
                // pops itself off the back stack.
                TopAlert.showError(getActivity(), result.errorMessage);
                getNavigation().popBackStack();
            }
        }
    }

    /**
     * Redraws the map from scratch each time it is called. It clears the cluster items and every
     * map overlay first, so repeated emissions don't stack duplicate circles.
     */
    private void drawPlaces(List<Place2> places) {
        if (mGoogleMap == null)
            return;

        if (mClusterManager != null) {
            mClusterManager.clearItems();
        }

        if (mGoogleMap != null) {
            mGoogleMap.clear();
        }

        LatLngBounds.Builder latLngBoundsBuilder = new LatLngBounds.Builder();

        for (Place2 place : places) {
            mClusterManager.addItem(place);

            // Each place gets an accent-coloured circle centred on its position. The circle's
            // radius comes from place.radius, which the Maps API reads as metres.
            CircleOptions circle = new CircleOptions();
            circle.center(place.getPosition());
            circle.radius(place.radius);
            circle.strokeColor(getContext().getResources().getColor(R.color.accent));
            circle.fillColor(getContext().getResources().getColor(R.color.accent_transparent));
            circle.strokeWidth(2);
            mGoogleMap.addCircle(circle);

            latLngBoundsBuilder.include(place.getPosition());
        }

        if (mClusterManager != null) {
            // cluster() recomputes and renders the clusters for the items added in the loop.
            mClusterManager.cluster();
        }

        // LatLngBounds.Builder.build throws IllegalStateException when no point was included, so
        // this path needs at least one place.
        mLatLngBounds = latLngBoundsBuilder.build();

        // Padding 0 fits the camera so every place position lies inside the visible map.
        mGoogleMap.moveCamera(
                CameraUpdateFactory.newLatLngBounds(mLatLngBounds, 0)
        );
    }

    /**
     * Only status 2 and status 4 raise an alert; any other status is ignored.
     */
    private void onAddUserToPlace(Result result) {
        switch (result.status) {
            case 2 -> TopAlert.showSuccess(getActivity(), getString(R.string.fragment_add_places_to_user_add_success, mUser.name));
            case 4 -> TopAlert.showError(getActivity(), result.errorMessage);
        }
    }

    private void onRemoveUserFromPlace(Result result) {
        switch (result.status) {
            case 2 -> TopAlert.showSuccess(getActivity(), getString(R.string.fragment_add_places_to_user_remove_success, mUser.name));
            case 4 -> TopAlert.showError(getActivity(), result.errorMessage);
        }
    }

    /**
     * Opens the add/edit place screen and passes the current user under the same "BUNDLE_USER" key
     * this fragment reads.
     */
    private void navigateToAddPlaceScreen() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("BUNDLE_USER", mUser);

        getNavigation().navigate(
                R.id.action_fragment_add_places_to_user_to_fragment_add_edit_place,
                bundle,
                null
        );
    }

    private void navigateToNewPlaceScreen() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("BUNDLE_USER", mUser);

        getNavigation().navigate(
                R.id.action_fragment_add_places_to_user_to_fragment_add_edit_place,
                bundle,
                null
        );
    }

    // Static bridges the merged click listeners in app.dialogs call.
    public static void onBackClick(AddPlacesToUserFragment f, View v) { f.getNavigation().popBackStack(); }
    public static void navigateToAddPlaceScreen(AddPlacesToUserFragment f) { f.navigateToAddPlaceScreen(); }
    public static void onPlacesLoaded(AddPlacesToUserFragment f, Result result) { f.onGetPlaces(result); }
    public static void onAddUserToPlaceResult(AddPlacesToUserFragment f, Result result) { f.onAddUserToPlace(result); }
}
