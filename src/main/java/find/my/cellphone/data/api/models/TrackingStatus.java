package find.my.cellphone.data.api.models;

import com.google.gson.annotations.Expose;

/**
 * Whether the friend with this id may track the user.
 */
public class TrackingStatus {
    @Expose private final String id;
    @Expose private final Boolean enabled;

    public TrackingStatus(String id, Boolean enabled) {
        this.id = id;
        this.enabled = enabled;
    }
}
