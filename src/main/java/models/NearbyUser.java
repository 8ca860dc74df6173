package models;

import com.google.gson.annotations.Expose;

/** A user near the signed-in one, as USERS_NEARBY lists them: distance in kilometres. */
public class NearbyUser {
    @Expose
    public Long id;
    @Expose
    public String name;
    @Expose
    public String photoUrl;
    @Expose
    public Double distance;
}
