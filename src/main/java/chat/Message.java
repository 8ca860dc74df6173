package chat;

import java.util.Date;

/**
 * One message of a dialog, as the details screen shows it.
 */
public class Message {
    public String text;
    public Date date;

    public Message(String text, Date date) {
        this.text = text;
        this.date = date;
    }
}
