/*
 * Gives the four FriendshipStatus values second names; each field holds the very same object, so
 * comparing with == by either name gives the same answer.
 */
package user;

import models.FriendshipStatus;

/**
 * The name the search dialog gives to {@link FriendshipStatus}.
 */
public final class FriendStatus {
    public static final FriendshipStatus FRIEND = FriendshipStatus.FRIEND;
    public static final FriendshipStatus NOT_FRIEND = FriendshipStatus.NOT_FRIEND;
    public static final FriendshipStatus INCOMING_REQUEST = FriendshipStatus.INCOMING_REQUEST;
    public static final FriendshipStatus OUTGOING_REQUEST = FriendshipStatus.OUTGOING_REQUEST;
}
