package find.my.cellphone.data.api.responses;

import com.google.gson.annotations.Expose;

import find.my.cellphone.data.api.models.FavoriteLocation;

import java.util.List;

/**
 * The places a user visits most in the period, heaviest first.
 */
public class GetFavoriteLocationsResponse extends BaseResponse {
    @Expose private List<FavoriteLocation> locations;

    public List<FavoriteLocation> getLocations() { return locations; }
}
