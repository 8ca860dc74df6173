package models;

/**
 * A user's relation to the signed-in user. In the contacts list an incoming request and a
 * non-friend offer "add", an outgoing request offers "cancel", a friend shows a last update, and
 * the current user is only tappable.
 */
public enum FriendshipStatus {
    INCOMING_REQUEST,
    OUTGOING_REQUEST,
    NOT_FRIEND,
    FRIEND,
    CURRENT_USER
}
