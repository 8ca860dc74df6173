/*
 * A mutable holder with public fields; its methods derive display values from them for both map
 * clustering and chip groups. Several getters (getLastTime, getLastTimeText, getLastUpdateTime,
 * getTimeText) return the same formatted text, and getDate returns lastTime. The boxed fields are
 * null whenever they were never set.
 */
package model;

import com.google.android.gms.maps.model.LatLng;

import find.my.cellphone.data.api.RetrofitUtils;
import find.my.cellphone.presentation.views.model_chip_group.IChipModel;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.cluster.ClusterItem;
import models.FriendshipStatus;
import places.Place2;
import users.LocationAccess;

/**
 * A user as the screens show it: the signed-in profile, a friend, a contact, a search hit or one
 * point of a location history. Made from the server's UserInfo by UserInfoMapper, which also fills
 * the second names some screens read (photoUrl, friendKey, friendStatus, batteryLevel,
 * lowBatteryNotification, placeIds).
 */
public class User implements Serializable, ClusterItem, IChipModel {
    public String id;
    public String name;
    public String secondName;
    public String description;
    public String picUrl;
    public String photoUrl;
    public String email;
    public String phone;
    public String login;
    public String inviteId;
    public String friendKey;
    public FriendshipStatus status;
    public FriendshipStatus friendStatus;
    public Double latitude;
    public Double longitude;
    public Double accuracy;
    public Double speed;
    public Integer battery;
    public Integer batteryLevel;
    public Date lastTime;
    public Boolean trackingEnabled;
    public Boolean batteryNotifications;
    public boolean lowBatteryNotification;
    public boolean isOnline;
    public boolean isLocationUpdating;
    public boolean restricted;
    public boolean subscription;
    public LocationAccess locationAccess;
    public List<Place2> places;
    public List<Place2> placeIds;

    public boolean isInvited() {
        // An invite counts only when inviteId is neither null nor empty, so an empty id means not
        // invited.
        return inviteId != null && !inviteId.isEmpty();
    }

    public boolean hasFriendKey() {
        // Decided by inviteId through isInvited, not by the friendKey field.
        return isInvited();
    }

    public boolean isRestricted() {
        return restricted;
    }

    public boolean hasSubscription() {
        return subscription;
    }

    public String getId() {
        return id;
    }

    public String getEmail() {
        return email;
    }

    public String getPhoto() {
        return photoUrl;
    }

    public String getFullName() {
        // With name "Ann" and secondName "Lee" this gives "Ann Lee"; a null or empty secondName
        // gives "Ann" alone.
        return secondName != null && !secondName.isEmpty() ? name + " " + secondName : name;
    }

    public Date getDate() {
        return lastTime;
    }

    public String getLastTime() {
        // Uses the second view format in the device locale. With no lastTime it returns an empty
        // string.
        return lastTime != null
                ? new SimpleDateFormat(RetrofitUtils.VIEW_TIME_FORMAT_2, Locale.getDefault()).format(lastTime) : "";
    }

    public String getLastTimeText() {
        return getLastTime();
    }

    public String getLastUpdateTime() {
        return getLastTime();
    }

    @Override
    public LatLng getPosition() {
        // Returns null when either coordinate is missing, so a user without a location gives
        // cluster code no point.
        return latitude != null && longitude != null ? new LatLng(latitude, longitude) : null;
    }

    @Override
    public String getTitle() {
        return name;
    }

    @Override
    public String getSnippet() {
        return null;
    }

    @Override
    public String getIconUrl() {
        // The chip icon comes from photoUrl; picUrl is not read here.
        return photoUrl;
    }

    @Override
    public Object getUniqueId() {
        // This id is what a chip group matches the user by.
        return id;
    }

    public String getTimeText() {
        return getLastTime();
    }

    public String profileId;

    public String getName() {
        return name;
    }
}
