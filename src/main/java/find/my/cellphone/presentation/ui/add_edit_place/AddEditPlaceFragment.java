/*
 * Creates a new place, or edits the one passed under BUNDLE_PLACE, using a map marker, a radius
 * circle set by a seek bar, a name field and an icon list. onCreateView inflates and wires the
 * views, initMap requests the map, and onMapReady calls fillViews to fill the form and place the
 * marker. The marker position, mPlaceRadius and the adapter's selected icon are read when the
 * confirm button is pressed. Saving either sends the selected icon URL directly or first uploads
 * the icon bitmap and uses the returned data as the URL. Results arrive as observed LiveData, and
 * each handler shows an alert and navigates.
 */
package find.my.cellphone.presentation.ui.add_edit_place;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import android.Manifest;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.model.LatLng;

import app.dialogs.ChoosePhotoDialog;

import androidx.core.content.res.ResourcesCompat;

import files.FileUtils;

import find.my.cellphone.R;
import find.my.cellphone.presentation.ui._base.BaseFragment;
import find.my.cellphone.presentation.views.top_alert.TopAlert;

import java.io.File;
import java.util.List;

import places.Place2;

import app.callbacks2.Result;

import model.User;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;

public class AddEditPlaceFragment extends BaseFragment implements OnMapReadyCallback {
    /**
     * Zoom level for the camera move each time the marker is redrawn.
     */
    private static final int DEFAULT_ZOOM = 15;
    public static final String TAG = AddEditPlaceFragment.class.getName();
    private ImageView mBackImageView;
    private Button mConfirmButton;
    private GoogleMap mGoogleMap;
    private PlaceIconAdapter mPlaceIconAdapter;
    private RecyclerView mPlaceIconsRecyclerView;
    /**
     * Source of the latitude and longitude sent on save; replaced by the marker each drag callback
     * reports.
     */
    private Marker mPlaceLocationMarker;
    private EditText mPlaceNameEditText;
    /**
     * Radius in metres passed to the circle and to save requests; once the seek bar reports a
     * change it lies between 400 and 2000.
     */
    private int mPlaceRadius;
    /**
     * Only the most recent circle is kept, so drawCircle can remove it before drawing the next
     * one.
     */
    private Circle mPlaceRadiusCircle;
    private SeekBar mRadiusSeekBar;
    private TextView mRadiusTextView;
    private TextView mTitleTextView;
    private View mView;
    private AddEditPlaceViewModel mViewModel;
    /**
     * Null in create mode; set from the BUNDLE_PLACE argument in onCreateView to switch the screen
     * into edit mode.
     */
    private Place2 mPlace = null;

    /**
     * Decodes the camera photo and appends it to the icon list; if decoding throws or fails, a
     * null bitmap is appended instead.
     */
    private void addCameraPhotoIcon(File file) {
        Bitmap bitmap;
        try {
            bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        } catch (Exception ex) {
            ex.printStackTrace();
            bitmap = null;
        }
        this.mPlaceIconAdapter.addIcon(bitmap);
    }

    /**
     * Same decoding as the camera path, for a file picked from the gallery.
     */
    private void addStoragePhotoIcon(File file) {
        Bitmap bitmap;
        try {
            bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        } catch (Exception ex) {
            ex.printStackTrace();
            bitmap = null;
        }
        this.mPlaceIconAdapter.addIcon(bitmap);
    }

    /**
     * The permission result arrives through LiveData observed with the view lifecycle, so it is
     * dropped once the view is destroyed.
     */
    private void checkCameraPermissions() {
        checkPermissions(Manifest.permission.CAMERA).observe(getViewLifecycleOwner(), list -> handleCameraPermissions(list));
    }

    private void checkStoragePermissions() {
        checkPermissions(Manifest.permission.READ_EXTERNAL_STORAGE).observe(getViewLifecycleOwner(), list -> handleStoragePermissions(list));
    }

    /**
     * The radius is stored even when no marker exists yet, so drawPlaceMarker can draw the circle
     * with it later.
     */
    private void drawCircle(int radius) {
        this.mPlaceRadius = radius;
        // The previous circle is removed first, so moving the marker or the seek bar does not
        // leave stale circles behind.
        if (this.mPlaceRadiusCircle != null) {
            this.mPlaceRadiusCircle.remove();
        }
        // A marker exists only after drawPlaceMarker ran with a ready map, so mGoogleMap is set
        // whenever this branch draws.
        if (this.mPlaceLocationMarker != null) {
            CircleOptions circleOptions = new CircleOptions();
            LatLng center = this.mPlaceLocationMarker.getPosition();
            if (center == null) {
                throw new NullPointerException("center must not be null.");
            }
            circleOptions.center(center);
            circleOptions.radius(this.mPlaceRadius);
            circleOptions.strokeColor(getContext().getResources().getColor(R.color.accent));
            circleOptions.fillColor(getContext().getResources().getColor(R.color.accent_transparent));
            circleOptions.strokeWidth(2.0f);
            this.mPlaceRadiusCircle = this.mGoogleMap.addCircle(circleOptions);
        }
    }

    /**
     * Replaces everything on the map with a draggable marker at latLng, redraws the radius circle
     * around it and centres the camera there at DEFAULT_ZOOM. Does nothing before onMapReady has
     * stored the map.
     */
    private void drawPlaceMarker(LatLng latLng) {
        if (this.mGoogleMap == null) {
            return;
        }
        // clear drops the previous marker and circle, so this method leaves a single marker on the
        // map.
        this.mGoogleMap.clear();
        Resources resources = getContext().getResources();
        // The cast requires the location_marker drawable to be a BitmapDrawable; any other
        // drawable type throws ClassCastException.
        BitmapDescriptor markerIcon = BitmapDescriptorFactory.fromBitmap(((BitmapDrawable) ResourcesCompat.getDrawable(resources, R.drawable.location_marker, null)).getBitmap());
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(latLng);
        markerOptions.icon(markerIcon);
        markerOptions.draggable(true);
        this.mPlaceLocationMarker = this.mGoogleMap.addMarker(markerOptions);
        drawCircle(this.mPlaceRadius);
        this.mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, DEFAULT_ZOOM));
        GoogleMap.OnMarkerDragListener markerDragListener = new GoogleMap.OnMarkerDragListener() {
            // Each drag step stores the moved marker and redraws the circle, so the circle follows
            // the marker during the drag instead of jumping at the end.
            @Override
            public void onMarkerDrag(Marker marker) {
                mPlaceLocationMarker = marker;
                drawCircle(mPlaceRadius);
            }

            @Override
            public void onMarkerDragEnd(Marker marker) {
                mPlaceLocationMarker = marker;
                drawCircle(mPlaceRadius);
            }

            @Override
            public void onMarkerDragStart(Marker marker) {
            }
        };
        // Registers the drag listener on the map
        this.mGoogleMap.setOnMarkerDragListener(markerDragListener);
    }

    /**
     * Called from onMapReady, so the map is ready when drawPlaceMarker runs. In edit mode it shows
     * the place's name, radius and position and binds the button to updatePlaceFromForm. In create
     * mode it starts at the view model's last position and binds createPlaceFromForm.
     */
    private void fillViews() {
        String icon;
        Button button;
        View.OnClickListener onClickListener;
        if (this.mPlace != null) {
            this.mTitleTextView.setText(this.mPlace.name);
            this.mConfirmButton.setText(R.string.fragment_add_edit_place_save);
            this.mPlaceNameEditText.setText(this.mPlace.name);
            this.mPlaceRadius = this.mPlace.radius;
            // The seek bar counts from 0 while radii start at 400, so a place radius of 1000
            // becomes progress 600; the change listener then recomputes 600 + 400 = 1000.
            this.mRadiusSeekBar.setProgress(this.mPlaceRadius - 400);
            drawPlaceMarker(this.mPlace.getPosition());
            button = this.mConfirmButton;
            onClickListener = view -> updatePlaceFromForm(view);
        } else {
            this.mTitleTextView.setText(R.string.fragment_add_edit_place_add_title);
            this.mConfirmButton.setText(R.string.fragment_add_edit_place_create);
            // If this changes the progress, the listener sets mPlaceRadius to 400 + 400 = 800
            // before any marker exists. drawCircle then only stores the value, and drawPlaceMarker
            // below draws the 800 circle.
            this.mRadiusSeekBar.setProgress(400);
            drawPlaceMarker(this.mViewModel.getLastPosition());
            button = this.mConfirmButton;
            onClickListener = view -> createPlaceFromForm(view);
        }
        button.setOnClickListener(onClickListener);
        // The adapter gets the place's icon only when it is a non-empty string; create mode and
        // empty icons pass null.
        if (this.mPlace != null && (icon = this.mPlace.icon) != null && !icon.isEmpty()) {
            icon = this.mPlace.icon;
        } else {
            icon = null;
        }
        this.mPlaceIconAdapter = new PlaceIconAdapter(icon);
        // Tapping the adapter's action opens the camera or gallery chooser.
        this.mPlaceIconAdapter.setActionListener(() -> showChoosePhotoDialogFromClick());
        this.mPlaceIconsRecyclerView.setAdapter(this.mPlaceIconAdapter);
    }

    private void goBack(View view) {
        getNavigation().popBackStack();
    }

    /**
     * Runs after createPlace with an uploaded icon, taking result.data as the new place id. With a
     * BUNDLE_USER argument the user is linked to that place before navigating. Otherwise success
     * is shown and the screen closes.
     * Status 4 shows the error message instead; other statuses are ignored.
     */
    private void handleAddUserToPlaceResult(Result result) {
        if (result.status == 4) {
            TopAlert.showError(getActivity(), result.errorMessage);
        }
        if (result.status != 2) {
            return;
        }
        if (getArguments() != null && !getArguments().isEmpty() && getArguments().getSerializable("BUNDLE_USER") != null) {
            User user = (User) getArguments().getSerializable("BUNDLE_USER");
            this.mViewModel.addUserToPlace(user.id, (String) result.data).observe(getViewLifecycleOwner(), addResult -> navigateAfterAddUser(user, addResult));
            return;
        }
        TopAlert.showSuccess(getActivity(), getString(R.string.fragment_add_edit_place_create_success));
        getNavigation().popBackStack();
    }

    /**
     * Opens the camera only when isPermissionsGranted accepts the result list; otherwise nothing
     * happens and no message is shown.
     */
    private void handleCameraPermissions(List list) {
        if (isPermissionsGranted(list)) {
            getPhotoFromCamera().observe(getViewLifecycleOwner(), file -> addCameraPhotoIcon(file));
        }
    }

    /**
     * Handles createPlace when the selected icon already had a URL. Status 2 reads result.data as
     * the new place id. With a BUNDLE_USER argument it links that user before navigating; without
     * one it shows success and closes. Status 4 shows the error, and other statuses are ignored.
     */
    private void handleCreatePlaceResult(Result result) {
        if (result.status == 2) {
            if (getArguments() != null && !getArguments().isEmpty() && getArguments().getSerializable("BUNDLE_USER") != null) {
                User user = (User) getArguments().getSerializable("BUNDLE_USER");
                this.mViewModel.addUserToPlace(user.id, (String) result.data).observe(getViewLifecycleOwner(), addResult -> navigateAfterCreateForUser(user, addResult));
                return;
            } else {
                TopAlert.showSuccess(getActivity(), getString(R.string.fragment_add_edit_place_create_success));
                getNavigation().popBackStack();
                return;
            }
        }
        if (result.status == 4) {
            TopAlert.showError(getActivity(), result.errorMessage);
        }
    }

    /**
     * Second step of creating with a new icon. On status 2 the upload's result.data becomes the
     * icon URL for createPlace, using the form values captured when the button was pressed. Its
     * result continues in handleAddUserToPlaceResult.
     */
    private void handleCreatePlaceWithUpload(String name, double latitude, double longitude, int radius, Result result) {
        int status = result.status;
        if (status == 2) {
            this.mViewModel.createPlace(name, (String) result.data, latitude, longitude, radius).observe(getViewLifecycleOwner(), createResult -> handleAddUserToPlaceResult(createResult));
        } else if (status == 4) {
            TopAlert.showError(getActivity(), result.errorMessage);
        }
    }

    /**
     * Mirrors handleCameraPermissions for the gallery.
     */
    private void handleStoragePermissions(List list) {
        if (isPermissionsGranted(list)) {
            getPhotoFromGallery().observe(getViewLifecycleOwner(), file -> addStoragePhotoIcon(file));
        }
    }

    /**
     * Handles updatePlace called with an existing icon URL: status 2 shows success and closes the
     * screen, and 4 shows the error.
     */
    private void handleUpdatePlaceResult(Result result) {
        int status = result.status;
        if (status == 2) {
            TopAlert.showSuccess(getActivity(), getString(R.string.fragment_add_edit_place_update_success));
            getNavigation().popBackStack();
        } else if (status == 4) {
            TopAlert.showError(getActivity(), result.errorMessage);
        }
    }

    /**
     * Same handling as handleUpdatePlaceResult, for the update that follows an icon upload.
     */
    private void handleUpdateSucceeded(Result result) {
        int status = result.status;
        if (status == 2) {
            TopAlert.showSuccess(getActivity(), getString(R.string.fragment_add_edit_place_update_success));
            getNavigation().popBackStack();
        } else if (status == 4) {
            TopAlert.showError(getActivity(), result.errorMessage);
        }
    }

    /**
     * On status 2 the upload's result.data becomes the icon URL for updatePlace on mPlace.id, so
     * mPlace must be set when this runs.
     */
    private void handleUpdateWithUploadedFile(String name, double latitude, double longitude, int radius, Result result) {
        int status = result.status;
        if (status == 2) {
            this.mViewModel.updatePlace(this.mPlace.id, name, (String) result.data, latitude, longitude, radius).observe(getViewLifecycleOwner(), updateResult -> handleUpdateSucceeded(updateResult));
        } else if (status == 4) {
            TopAlert.showError(getActivity(), result.errorMessage);
        }
    }

    /**
     * The map fragment is added to its container and committed. This fragment is then passed as
     * the OnMapReadyCallback whose onMapReady receives the map.
     */
    private void initMap() {
        SupportMapFragment mapFragment = new SupportMapFragment();
        FragmentManager childFragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = childFragmentManager.beginTransaction();
        transaction.add(R.id.fragment_add_edit_place_map_container, mapFragment);
        transaction.commit();
        mapFragment.getMapAsync(this);
    }

    /**
     * Must run after mView is inflated. Binds the views, sets the radius seek bar limit and starts
     * the map request last; form contents wait for onMapReady.
     */
    private void initViews() {
        this.mBackImageView = this.mView.findViewById(R.id.fragment_add_edit_place_back_image_view);
        this.mBackImageView.setOnClickListener(view -> goBack(view));
        this.mTitleTextView = this.mView.findViewById(R.id.fragment_add_edit_place_title_text_view);
        this.mConfirmButton = this.mView.findViewById(R.id.fragment_add_edit_place_confirm_button);
        this.mPlaceNameEditText = this.mView.findViewById(R.id.fragment_add_edit_place_name_edit_text);
        this.mPlaceIconsRecyclerView = this.mView.findViewById(R.id.fragment_add_edit_place_icons_recycler_view);
        // The icon list scrolls sideways.
        this.mPlaceIconsRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        this.mRadiusTextView = this.mView.findViewById(R.id.fragment_add_edit_place_radius_current_text_view);
        this.mRadiusSeekBar = this.mView.findViewById(R.id.fragment_add_edit_place_radius_seek_bar);
        // Progress 0 to 1600 plus the 400 offset below gives radii from 400 to 2000.
        this.mRadiusSeekBar.setMax(1600);
        this.mRadiusSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // For example, progress 250 gives a radius of 650. The label and circle update on
                // every change, including the setProgress calls in fillViews.
                mPlaceRadius = mRadiusSeekBar.getProgress() + 400;
                mRadiusTextView.setText(getString(R.string.fragment_add_edit_place_radius_current, String.valueOf(mPlaceRadius)));
                drawCircle(mPlaceRadius);
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
        initMap();
    }

    /**
     * Reads the form into locals before validating, so a marker must already exist. The lambdas
     * below capture these values, which keeps later edits out of the pending request.
     */
    private void createPlaceFromForm(View view) {
        String name = this.mPlaceNameEditText.getText().toString();
        double latitude = this.mPlaceLocationMarker.getPosition().latitude;
        double longitude = this.mPlaceLocationMarker.getPosition().longitude;
        int radius = this.mPlaceRadius;
        // An empty name stops here with an error and sends no request.
        if (this.mPlaceNameEditText.getText().toString().isEmpty()) {
            TopAlert.showError(getActivity(), getString(R.string.fragment_add_edit_place_name_error));
            return;
        }
        // A selected icon with a URL is saved directly. Otherwise its bitmap is written to a file
        // through FileUtils and uploaded first, and handleCreatePlaceWithUpload continues with the
        // returned URL.
        if (this.mPlaceIconAdapter.getSelectedIcon().url != null && !this.mPlaceIconAdapter.getSelectedIcon().url.isEmpty()) {
            this.mViewModel.createPlace(name, this.mPlaceIconAdapter.getSelectedIcon().url, latitude, longitude, radius).observe(getViewLifecycleOwner(), result -> handleCreatePlaceResult(result));
        } else {
            this.mViewModel.uploadFile(FileUtils.getFile(getContext(), this.mPlaceIconAdapter.getSelectedIcon().bitmap)).observe(getViewLifecycleOwner(), result -> handleCreatePlaceWithUpload(name, latitude, longitude, radius, result));
        }
    }

    /**
     * Status 2 shows the success alert and opens the map for this user's id, 4 the error. Other
     * statuses leave the screen as it is.
     */
    private void navigateAfterAddUser(User user, Result result) {
        int status = result.status;
        if (status == 2) {
            TopAlert.showSuccess(getActivity(), getString(R.string.fragment_add_edit_place_create_success));
            Bundle bundle = new Bundle();
            bundle.putString("BUNDLE_USER_ID", user.id);
            getNavigation().navigate(R.id.fragment_map, bundle, null);
        } else if (status == 4) {
            TopAlert.showError(getActivity(), result.errorMessage);
        }
    }

    /**
     * Same as navigateAfterAddUser, for the path where the icon needed no upload; the map
     * destination receives the user id under BUNDLE_USER_ID.
     */
    private void navigateAfterCreateForUser(User user, Result result) {
        int status = result.status;
        if (status == 2) {
            TopAlert.showSuccess(getActivity(), getString(R.string.fragment_add_edit_place_create_success));
            Bundle bundle = new Bundle();
            bundle.putString("BUNDLE_USER_ID", user.id);
            getNavigation().navigate(R.id.fragment_map, bundle, null);
        } else if (status == 4) {
            TopAlert.showError(getActivity(), result.errorMessage);
        }
    }

    /**
     * Builds the chooser dialog with a callback that sends camera choices to the camera permission
     * check and gallery choices to the storage permission check, then shows it on the child
     * fragment manager.
     */
    private void showChoosePhoto() {
        ChoosePhotoDialog choosePhotoDialog = new ChoosePhotoDialog();
        choosePhotoDialog.callback = new ChoosePhotoDialog.PhotoChooserCallback() {
            @Override
            public void onCameraChosen() {
                AddEditPlaceFragment.this.checkCameraPermissions();
            }

            @Override
            public void onGalleryChosen() {
                AddEditPlaceFragment.this.checkStoragePermissions();
            }
        };
        choosePhotoDialog.show(getChildFragmentManager(), "wc.s");
    }

    private void showChoosePhotoDialogFromClick() {
        showChoosePhoto();
    }

    /**
     * Edit-mode counterpart of createPlaceFromForm, with the same validation and capture. It uses
     * mPlace.id, so mPlace must be set. It continues in handleUpdatePlaceResult or, after an
     * upload, in handleUpdateWithUploadedFile.
     */
    private void updatePlaceFromForm(View view) {
        String name = this.mPlaceNameEditText.getText().toString();
        double latitude = this.mPlaceLocationMarker.getPosition().latitude;
        double longitude = this.mPlaceLocationMarker.getPosition().longitude;
        int radius = this.mPlaceRadius;
        if (this.mPlaceNameEditText.getText().toString().isEmpty()) {
            TopAlert.showError(getActivity(), getString(R.string.fragment_add_edit_place_name_error));
            return;
        }
        if (this.mPlaceIconAdapter.getSelectedIcon().url != null && !this.mPlaceIconAdapter.getSelectedIcon().url.isEmpty()) {
            this.mViewModel.updatePlace(this.mPlace.id, name, this.mPlaceIconAdapter.getSelectedIcon().url, latitude, longitude, radius).observe(getViewLifecycleOwner(), result -> handleUpdatePlaceResult(result));
        } else {
            this.mViewModel.uploadFile(FileUtils.getFile(getContext(), this.mPlaceIconAdapter.getSelectedIcon().bitmap)).observe(getViewLifecycleOwner(), result -> handleUpdateWithUploadedFile(name, latitude, longitude, radius, result));
        }
    }

    @Override
    public String getFragmentTag() {
        return TAG;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.mView = layoutInflater.inflate(R.layout.fragment_add_edit_place, viewGroup, false);
        // BUNDLE_PLACE is read here, before the map exists, so mPlace already decides the mode
        // when onMapReady later calls fillViews.
        if (getArguments() != null && !getArguments().isEmpty() && getArguments().getSerializable("BUNDLE_PLACE") != null) {
            this.mPlace = (Place2) getArguments().getSerializable("BUNDLE_PLACE");
        }
        // The view model is scoped to this fragment.
        this.mViewModel = new ViewModelProvider(this).get(AddEditPlaceViewModel.class);
        initViews();
        return this.mView;
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // The map is stored before fillViews because drawPlaceMarker returns early without it.
        this.mGoogleMap = googleMap;
        googleMap.getUiSettings().setMapToolbarEnabled(false);
        // The night map style is applied only in dark mode.
        if ((getContext().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
            this.mGoogleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(getContext(), R.raw.map_style_night));
        }
        fillViews();
    }

    // Static bridges the merged click listeners in app.dialogs call.
    public static void onCreatePlaceClicked(AddEditPlaceFragment f, View v) { f.createPlaceFromForm(v); }
    public static void onUpdatePlaceClicked(AddEditPlaceFragment f, View v) { f.updatePlaceFromForm(v); }
    public static void onBackClicked(AddEditPlaceFragment f, View v) { f.goBack(v); }
    /**
     * The permission list goes through the same grant check before the gallery opens, and opening
     * it observes on f's view lifecycle, so f needs a live view.
     */
    public static void onStoragePermissionsResult(AddEditPlaceFragment f, List list) { f.handleStoragePermissions(list); }
    /**
     * Gives outside callers the same success-and-close or error handling as the direct update
     * path.
     */
    public static void onUpdatePlaceResult(AddEditPlaceFragment f, Result result) { f.handleUpdatePlaceResult(result); }
}
