package push;

/**
 * What a push message tells the map.
 */
public enum MarkerType {
    LOCATION_UPDATED
}
