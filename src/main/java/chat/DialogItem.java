package chat;

import java.util.Date;

/**
 * One dialog of the notifications list: the other user and the last message.
 */
public class DialogItem {
    public String userId;
    public String userName;
    public String photoUrl;
    public String lastMessage;
    public Date date;
    public String id;
}
