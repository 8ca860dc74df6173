package users;

/**
 * How far a user lets the app read his location.
 */
public enum LocationAccess {
    NO_ACCESS,
    WHILE_USING_APP,
    ALWAYS
}
