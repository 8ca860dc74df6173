/*
 * Read-only message holder that Gson fills from a response; text and date read null when the JSON
 * omits them.
 */
package find.my.cellphone.data.api.models;

import com.google.gson.annotations.Expose;

import java.util.Date;

/**
 * One message of a dialog.
 */
public class ChatMessage {
    @Expose private String text;
    @Expose private Date date;

    public String getText() { return text; }
    public Date getDate() { return date; }
}
