package markers;

import push.MarkerType;

/**
 * A push message for the map (not a Google map marker): whose location it is about, and whether the
 * map has already handled it.
 */
public class MapMarker {
    public final String id;
    private final String title;
    private final MarkerType type;
    private boolean handled;

    public MapMarker(String id, String title, MarkerType type) {
        this.id = id;
        this.title = title;
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public MarkerType getType() {
        return type;
    }

    public boolean isHandled() {
        return handled;
    }

    public void setHandled(boolean handled) {
        this.handled = handled;
    }
}
