/*
 * Turns a favourite-locations response into Centroid objects whose weights add up to 1, or posts
 * the server's error. A response with no locations posts empty.
 */
package app.callbacks2;

import androidx.lifecycle.MutableLiveData;

import find.my.cellphone.data.api.CallHandler;
import find.my.cellphone.data.api.models.FavoriteLocation;
import find.my.cellphone.data.api.responses.GetFavoriteLocationsResponse;

import java.util.ArrayList;
import java.util.List;

import app.statistics.Centroid;

/**
 * Posts a user's favourite locations, or empty when there are none.
 */
public final class FavoriteLocationsCallback
        implements CallHandler.OnSuccessListener {

    public final MutableLiveData liveData;
    public final int kind;

    public FavoriteLocationsCallback(MutableLiveData liveData, int kind) {
        this.kind = kind;
        this.liveData = liveData;
    }

    @Override
    public void result(Object response) {
        GetFavoriteLocationsResponse r = (GetFavoriteLocationsResponse) response;
        if (!r.isSuccess()) {
            liveData.setValue(Result.error(r.getError()));
            return;
        }
        // Each weight becomes its share of all the weights.
        double total = 0;
        // The first loop only sums weights, which the second loop needs to divide by. For example,
        // weights 1 and 3 become 0.25 and 0.75; when the total is 0, every share is 0.
        for (FavoriteLocation location : r.getLocations()) {
            total += location.getWeight();
        }
        List<Centroid> centroids = new ArrayList<>();
        for (FavoriteLocation location : r.getLocations()) {
            centroids.add(new Centroid(location.getLatitude(), location.getLongitude(),
                    total > 0 ? location.getWeight() / total : 0));
        }
        liveData.setValue(centroids.isEmpty() ? Result.empty() : Result.success(centroids));
    }
}
