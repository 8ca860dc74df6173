/*
 * Gson model of the history answer: BaseResponse's success, error, id and value fields plus the
 * list of location points.
 */
package find.my.cellphone.data.api.responses;

import com.google.gson.annotations.Expose;

import find.my.cellphone.data.api.models.LocationPoint;

import java.util.List;

/**
 * A device's stored positions, oldest first.
 */
public class GetDeviceHistoryResponse extends BaseResponse {
    @Expose private List<LocationPoint> locations;

    public List<LocationPoint> getLocations() { return locations; }
}
