package find.my.cellphone.data.api.models;

import com.google.gson.annotations.Expose;

import java.util.Date;

/**
 * A conversation with one other user; the user id is also the dialog id.
 */
public class Dialog {
    @Expose private String userId;
    @Expose private String username;
    @Expose private String picUrl;
    @Expose private String lastMessage;
    @Expose private Date lastTime;

    public String getUserId() { return userId; }
    public String getUsername() { return username; }
    public String getPicUrl() { return picUrl; }
    public String getLastMessage() { return lastMessage; }
    public Date getLastTime() { return lastTime; }
}
