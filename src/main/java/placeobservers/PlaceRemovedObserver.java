package placeobservers;

import androidx.lifecycle.Observer;

import app.callbacks2.Result;

import find.my.cellphone.presentation.ui.profile_places.PlaceAdapter;

import places.Place2;

/** A removed place leaves the list; any other outcome leaves it as it is. */
public class PlaceRemovedObserver implements Observer<Result> {
    public final PlaceAdapter adapter;
    public final Place2 place;

    public PlaceRemovedObserver(PlaceAdapter adapter, Place2 place) {
        this.adapter = adapter;
        this.place = place;
    }

    @Override
    public void onChanged(Result result) {
        if (result.status == 2) {
            adapter.remove(place);
        }
    }
}
