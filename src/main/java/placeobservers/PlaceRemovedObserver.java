/*
 * Reacts to the Result of a place removal on the places list. Only status 2 and status 4 change
 * anything; other statuses leave the swiped row as it is until a later result.
 */
package placeobservers;

import android.app.Activity;

import androidx.lifecycle.Observer;

import app.callbacks2.Result;

import find.my.cellphone.presentation.ui.profile_places.PlaceAdapter;
import find.my.cellphone.presentation.views.top_alert.TopAlert;

import places.Place2;

/** A removed place leaves the list; a failed removal shows its error and puts the swiped row back. */
public class PlaceRemovedObserver implements Observer<Result> {
    public final PlaceAdapter adapter;
    public final Place2 place;
    public final Activity activity;

    public PlaceRemovedObserver(PlaceAdapter adapter, Place2 place, Activity activity) {
        this.adapter = adapter;
        this.place = place;
        this.activity = activity;
    }

    @Override
    public void onChanged(Result result) {
        if (result.status == 2) {
            // Removes the place held since the swipe, not a list position.
            adapter.remove(place);
        } else if (result.status == 4) {
            TopAlert.showError(activity, result.errorMessage);
            // Redrawing every row restores the row that the swipe moved out of view.
            adapter.notifyDataSetChanged();
        }
    }
}
