package alerts;

/**
 * An alert the server has for the user; the dialog picks its buttons by the type's ordinal.
 */
public class UserAlert {

    /**
     * The server sends the ordinal. 0 and 1 ask for a rating (1 with the stars shown), 2 and 3 are
     * notices, 4 opens the url.
     */
    public enum Type {
        RATE, RATE_WITH_STARS, NOTICE, NOTICE_AGAIN, LINK
    }

    public String id;
    public Type type;
    public String title;
    public String body;
    public String url;
}
