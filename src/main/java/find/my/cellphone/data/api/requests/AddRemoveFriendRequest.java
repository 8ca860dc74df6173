package find.my.cellphone.data.api.requests;

import com.google.gson.annotations.Expose;

/**
 * Adds or removes a friend; friendKey is the invite id when the friend came by an invite.
 */
public class AddRemoveFriendRequest {
    @Expose private final String userId;
    @Expose private final String sign;
    @Expose private final String friendId;
    @Expose private final String friendKey;

    public AddRemoveFriendRequest(String userId, String sign, String friendId, String friendKey) {
        this.userId = userId;
        this.sign = sign;
        this.friendId = friendId;
        this.friendKey = friendKey;
    }
}
