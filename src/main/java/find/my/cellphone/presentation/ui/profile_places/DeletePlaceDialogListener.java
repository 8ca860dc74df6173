package find.my.cellphone.presentation.ui.profile_places;

import app.dialogs.DeletePlaceDialog;

import places.Place2;

/**
 * The DeletePlaceDialog's listener as its buttons expect it: the places screen, its adapter and
 * the place the swipe offered for deletion.
 */
public class DeletePlaceDialogListener extends DeletePlaceDialog.Listener {
    public final ProfilePlacesFragment fragment;
    public final PlaceAdapter adapter;
    public final Place2 place;

    public DeletePlaceDialogListener(ProfilePlacesFragment fragment, PlaceAdapter adapter, Place2 place) {
        this.fragment = fragment;
        this.adapter = adapter;
        this.place = place;
    }
}
