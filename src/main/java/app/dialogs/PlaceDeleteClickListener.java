/*
 * Dispatches clicks by kind over an untyped target. Kind 0 confirms a place deletion: it dismisses
 * the dialog, asks the places view model to remove the place and hands the result to an observer
 * that updates the list. Kinds 1 to 4 forward to static handlers of the place editor, browser,
 * statistics and profile screens. Any other kind forwards to a row of the tracking-friends list.
 */
package app.dialogs;

import android.view.View;

import find.my.cellphone.presentation.ui.add_edit_place.AddEditPlaceFragment;
import find.my.cellphone.presentation.ui.browser.BrowserFragment;
import find.my.cellphone.presentation.ui.location_statistics.LocationStatisticsFragment;
import find.my.cellphone.presentation.ui.profile.ProfileFragment;
import find.my.cellphone.presentation.ui.profile_places.DeletePlaceDialogListener;
import find.my.cellphone.presentation.ui.profile_tracking_settings.TrackingFriendAdapter;
import placeobservers.PlaceRemovedObserver;

public final class PlaceDeleteClickListener implements View.OnClickListener {

    public final int kind;
    public final Object target;

    public PlaceDeleteClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                DeletePlaceDialog dialog = (DeletePlaceDialog)this.target;
                dialog.dismiss();
                // The listener must be a DeletePlaceDialogListener carrying the fragment, adapter
                // and place to remove.
                DeletePlaceDialogListener listener = (DeletePlaceDialogListener)dialog.listener;
                // The removal is observed with the places fragment's view lifecycle owner, which
                // throws IllegalStateException if that fragment has no view. PlaceRemovedObserver
                // gets the adapter, the removed place and the activity, so the list update happens
                // when the result arrives rather than at the click.
                listener.fragment.mViewModel.removePlace(listener.place.id).observe(listener.fragment.getViewLifecycleOwner(), new PlaceRemovedObserver(listener.adapter, listener.place, listener.fragment.getActivity()));
                return;
            }
            case 1: {
                AddEditPlaceFragment.onCreatePlaceClicked((AddEditPlaceFragment)this.target, view);
                return;
            }
            case 2: {
                BrowserFragment.onBackClick((BrowserFragment)this.target, view);
                return;
            }
            case 3: {
                LocationStatisticsFragment.onBackClick((LocationStatisticsFragment)this.target, view);
                return;
            }
            case 4: {
                ProfileFragment.navigateToPlaces((ProfileFragment)this.target, view);
                return;
            }
        }
        // Every kind outside 0 to 4 ends here, so the target must then be a
        // TrackingFriendAdapter.ViewHolder.
        TrackingFriendAdapter.ViewHolder.onItemClick((TrackingFriendAdapter.ViewHolder)this.target, view);
    }
}
