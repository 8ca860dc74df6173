package find.my.cellphone.data.api.responses;

import java.util.ArrayList;

import models.NearbyUser;

/**
 * Users near the asking user: the JSON array itself, so the screen takes it as its list.
 */
public class UsersNearbyResponse extends ArrayList<NearbyUser> {
}
