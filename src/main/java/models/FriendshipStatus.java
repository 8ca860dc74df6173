package models;

/**
 * A user's relation to the signed-in user. The contacts list reads the position: 0 and 2 offer
 * "add", 1 offers "cancel", 3 is a friend with a last update, 4 is only tappable.
 */
public enum FriendshipStatus {
    INCOMING_REQUEST,
    OUTGOING_REQUEST,
    NOT_FRIEND,
    FRIEND,
    CURRENT_USER
}
