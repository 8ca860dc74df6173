/*
 * Update body with two constructors: one sets the profile fields and leaves password null, the
 * other sets the password and leaves name, description and picUrl null.
 */
package find.my.cellphone.data.api.requests;

import com.google.gson.annotations.Expose;

/**
 * Changes the profile (name, description, picture) or the password; null fields stay as they are.
 */
public class UpdateUserRequest {
    @Expose private final String id;
    @Expose private final String sign;
    /**
     * These four are not final, so each constructor can leave the ones it doesn't take as null.
     */
    @Expose private String name;
    @Expose private String description;
    @Expose private String picUrl;
    @Expose private String password;

    public UpdateUserRequest(String id, String sign, String name, String description, String picUrl) {
        this.id = id;
        this.sign = sign;
        this.name = name;
        this.description = description;
        this.picUrl = picUrl;
    }

    public UpdateUserRequest(String id, String sign, String password) {
        this.id = id;
        this.sign = sign;
        this.password = password;
    }
}
