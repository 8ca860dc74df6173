/*
 * Shows the user's saved places, driven by the view model's places LiveData. Status 2 builds a
 * PlaceAdapter with swipe handling, status 3 shows an empty-state layout with its own add button,
 * and status 4 shows an error alert and leaves. Adding a place and opening one both use the same
 * navigation action to the add/edit screen, and only opening passes the Place2 under
 * "BUNDLE_PLACE". A swipe opens DeletePlaceDialog, labelled with the place's name, whose listener
 * holds this fragment, the adapter and the place.
 */
package find.my.cellphone.presentation.ui.profile_places;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dialogs.DeletePlaceDialog;

import find.my.cellphone.R;
import find.my.cellphone.presentation.ui._base.BaseFragment;
import find.my.cellphone.presentation.views.swipe_delete.SwipeCallback;
import find.my.cellphone.presentation.views.top_alert.TopAlert;

import java.util.List;

import places.Place2;

import app.callbacks2.Result;

public class ProfilePlacesFragment extends BaseFragment {

    public static final String TAG = ProfilePlacesFragment.class.getCanonicalName();

    public ProfilePlacesViewModel mViewModel;

    private View mView;
    private ImageView mBackImageView;
    private RecyclerView mPlacesRecyclerView;
    private PlaceAdapter mPlaceAdapter;
    private ConstraintLayout mNoPlacesLayout;
    private Button mAddPlaceButton;


    @Override
    public String getFragmentTag() {
        return TAG;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_profile_places, container, false);
        initViews();
        mViewModel = new ViewModelProvider(this).get(ProfilePlacesViewModel.class);
        // Observed with the view lifecycle owner, so results stop reaching onGetMyPlaces once the
        // view is destroyed.
        mViewModel.getPlaces().observe(getViewLifecycleOwner(), this::onGetMyPlaces);
        return mView;
    }

    private void initViews() {
        mBackImageView = mView.findViewById(R.id.fragment_profile_places_back_image_view);
        mBackImageView.setOnClickListener(this::onBackClick);
        mPlacesRecyclerView = mView.findViewById(R.id.fragment_profile_places_recycler_view);
        // Without a layout manager the RecyclerView lays out no rows at all.
        mPlacesRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mNoPlacesLayout = mView.findViewById(R.id.fragment_profile_places_empty_place_list_layout);
        mAddPlaceButton = mView.findViewById(R.id.fragment_profile_places_empty_list_add_a_place_button);
        mAddPlaceButton.setOnClickListener(this::onAddPlaceClick);
    }

    private void onAddPlaceClick(View view) {
        // Passing null arguments opens the add/edit screen with no place, which is the same call
        // the adapter's add row makes.
        getNavigation().navigate(R.id.fragment_profile_places_to_fragment_add_edit_place, null, null);
    }

    private void onBackClick(View view) {
        getNavigation().popBackStack();
    }

    private void onGetMyPlaces(Result<List<Place2>> listResult) {
        int status = listResult.status;
        // 2: places loaded, 3: no places, 4: error
        if (status == 2) {
            // Each status-2 delivery builds a fresh adapter from the delivered list.
            mPlaceAdapter = new PlaceAdapter(listResult.data);
            mPlaceAdapter.setActionListener(new PlaceAdapter.ActionListener() {
                @Override
                public void addPlace() {
                    getNavigation().navigate(R.id.fragment_profile_places_to_fragment_add_edit_place, null, null);
                }

                @Override
                public void showPlace(Place2 place) {
                    Bundle args = new Bundle();
                    // putSerializable accepts only Serializable values, so Place2 must implement
                    // Serializable for this to compile.
                    args.putSerializable("BUNDLE_PLACE", place);
                    getNavigation().navigate(R.id.fragment_profile_places_to_fragment_add_edit_place, args, null);
                }
            });

            mPlacesRecyclerView.setAdapter(mPlaceAdapter);
            // A swiped row's Place2 goes to onDeletePlace instead of being removed directly.
            SwipeCallback<Place2> callback = new SwipeCallback<>(getContext(), this::onDeletePlace);
            ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
            itemTouchHelper.attachToRecyclerView(mPlacesRecyclerView);
            // Both visibilities are set because a later delivery can switch the screen between the
            // list and the empty state.
            mPlacesRecyclerView.setVisibility(View.VISIBLE);
            mNoPlacesLayout.setVisibility(View.GONE);
        } else if (status == 3) {
            mPlacesRecyclerView.setVisibility(View.GONE);
            mNoPlacesLayout.setVisibility(View.VISIBLE);
        } else if (status == 4) {
            TopAlert.showError(getActivity(), "");
            // The screen is left right after the alert, so a failed load never shows an empty
            // list.
            getNavigation().popBackStack();
        }
    }

    private void onDeletePlace(Place2 place) {
        // Uses the adapter field, which is assigned in the same branch that attaches the swipe
        // callback.
        showDeletePlaceDialog(place, mPlaceAdapter);
    }

    private void showDeletePlaceDialog(Place2 place, PlaceAdapter adapter) {
        DeletePlaceDialog dialog = new DeletePlaceDialog();
        dialog.itemName = place.name;
        // The listener gets the adapter and the place along with the fragment.
        dialog.listener = new DeletePlaceDialogListener(this, adapter, place);
        dialog.show(getChildFragmentManager(), "wc.e0");
    }

    // Static bridges the merged click listeners in app.dialogs call.
    public static void onAddPlaceClick(ProfilePlacesFragment f, View v) { f.onAddPlaceClick(v); }
    /**
     * Static forms of the private click handlers, taking the fragment as their first argument.
     */
    public static void onBackClick(ProfilePlacesFragment f, View v) { f.onBackClick(v); }
}
