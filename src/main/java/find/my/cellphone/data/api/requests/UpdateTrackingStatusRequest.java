package find.my.cellphone.data.api.requests;

import com.google.gson.annotations.Expose;

import find.my.cellphone.data.api.models.TrackingStatus;

import java.util.List;

/**
 * Sets, for each listed friend, whether that friend may track the user.
 */
public class UpdateTrackingStatusRequest {
    @Expose private final String userId;
    @Expose private final String sign;
    @Expose private final List<TrackingStatus> statuses;

    public UpdateTrackingStatusRequest(String userId, String sign, List<TrackingStatus> statuses) {
        this.userId = userId;
        this.sign = sign;
        this.statuses = statuses;
    }
}
