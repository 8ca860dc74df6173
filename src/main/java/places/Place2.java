package places;

import com.google.android.gms.maps.model.LatLng;

import find.my.cellphone.presentation.views.model_chip_group.IChipModel;

import java.io.Serializable;
import java.util.List;

import app.cluster.ClusterItem;
import model.User;

/**
 * A place as the screens show it: a circle of radius metres around a point, its icon (an icon id
 * or an uploaded picture's URL, shown through photoUrl) and its followers. Made by PlaceMapper.
 */
public class Place2 implements Serializable, ClusterItem, IChipModel {
    public String id;
    public String name;
    public String icon;
    public String photoUrl;
    public double latitude;
    public double longitude;
    public Integer radius;
    public List<User> users;

    @Override
    public LatLng getPosition() {
        return new LatLng(latitude, longitude);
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
        return photoUrl;
    }

    @Override
    public Object getUniqueId() {
        return id;
    }
}
