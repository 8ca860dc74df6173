/*
 * Builds one Place2 per server Place, copying its fields and mapping its users through
 * UserInfoMapper. That mapper in turn maps each user's places back through mapList.
 */
package app.helpers;

import find.my.cellphone.data.api.models.Place;

import java.util.ArrayList;
import java.util.List;

import app.converters.UserInfoMapper;
import places.Place2;

/**
 * Turns the server's places into the Place2 the screens show.
 */
public final class PlaceMapper {
    private PlaceMapper() {
    }

    private static Place2 map(Place place) {
        Place2 place2 = new Place2();
        place2.id = place.getId();
        place2.name = place.getName();
        // icon and photoUrl are both filled from getAddress, and radius comes from getShape.
        place2.icon = place.getAddress();
        place2.photoUrl = place.getAddress();
        place2.latitude = place.getLatitude();
        place2.longitude = place.getLongitude();
        place2.radius = place.getShape();
        // A null user list becomes an empty one. A non-null list must hold no null entries,
        // because mapUser reads each entry's fields without a check.
        place2.users = place.getUsers() != null ? UserInfoMapper.mapUsers(place.getUsers()) : new ArrayList<>();
        return place2;
    }

    public static List<Place2> mapList(List<Place> places) {
        return UserInfoMapper.mapEach(places, PlaceMapper::map);
    }
}
