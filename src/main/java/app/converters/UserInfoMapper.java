/*
 * Copies a UserInfo into a new User, filling several paired User fields from one source value, and
 * maps lists one element at a time. PlaceMapper reuses mapEach and mapUsers, so a user's places,
 * and the users inside those places, are mapped through the same code in turn.
 */
package app.converters;

import find.my.cellphone.data.api.models.UserInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import app.helpers.PlaceMapper;
import model.User;
import models.FriendshipStatus;

/**
 * Turns the server's UserInfo into the User the screens show.
 */
public final class UserInfoMapper {
    private UserInfoMapper() {
    }

    public static User mapUser(UserInfo info) {
        User user = new User();
        user.id = info.getId();
        user.profileId = info.getId();
        user.name = info.getName();
        user.description = info.getDescription();
        user.picUrl = info.getPicUrl();
        user.photoUrl = info.getPicUrl();
        user.email = info.getEmail();
        user.phone = info.getPhone();
        // login takes a non-empty phone and otherwise the email. A phone of "" with an email set
        // gives the email, and both null gives null.
        user.login = info.getPhone() != null && !info.getPhone().isEmpty() ? info.getPhone() : info.getEmail();
        user.inviteId = info.getInviteId();
        user.friendKey = info.getInviteId();
        // The status number is used as an ordinal into FriendshipStatus.values(), so an
        // out-of-range number throws ArrayIndexOutOfBoundsException. A null status stays null.
        user.status = info.getStatus() != null ? FriendshipStatus.values()[info.getStatus()] : null;
        user.friendStatus = user.status;
        user.latitude = info.getLatitude();
        user.longitude = info.getLongitude();
        user.accuracy = info.getAccuracy();
        user.speed = info.getSpeed();
        // A missing battery value becomes 0, the same value a reported empty battery gives.
        user.battery = info.getBattery() != null ? info.getBattery() : 0;
        user.batteryLevel = user.battery;
        user.lastTime = info.getLastTime();
        user.trackingEnabled = info.getTrackingEnabled();
        user.batteryNotifications = info.getBatteryNotifications();
        // Only Boolean.TRUE sets this flag. Null and FALSE both give false, while
        // batteryNotifications above keeps the null.
        user.lowBatteryNotification = Boolean.TRUE.equals(info.getBatteryNotifications());
        user.isOnline = info.isOnline();
        user.restricted = info.isRestricted();
        user.subscription = info.hasSubscription();
        // A null place list becomes a new empty list. placeIds then refers to that same list
        // object, not a copy.
        user.places = info.getPlaces() != null ? PlaceMapper.mapList(info.getPlaces()) : new ArrayList<>();
        user.placeIds = user.places;
        return user;
    }

    public static List<User> mapUsers(List<UserInfo> infos) {
        return mapEach(infos, UserInfoMapper::mapUser);
    }

    /** Maps each element, in order, into a new list. */
    public static <T, R> List<R> mapEach(List<T> items, Function<T, R> mapper) {
        // A null list throws NullPointerException in the loop. An empty list gives an empty
        // result.
        List<R> mapped = new ArrayList<>();
        for (T item : items) {
            mapped.add(mapper.apply(item));
        }
        return mapped;
    }

    public static List<User> map(List<UserInfo> infos) {
        return mapUsers(infos);
    }
}
