package find.my.cellphone.presentation.android.firebase;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import markers.MapMarker;

import push.MarkerType;

/**
 * The app's push receiver as the map uses it: a LOCATION_UPDATED push is handed to the map
 * through getLocationUpdates(). (Written for the map; the messaging service itself, which gets
 * the pushes from Firebase Messaging, belongs to the background work.)
 */
public class FirebaseService {
    private static final MutableLiveData<MapMarker> sLocationUpdates = new MutableLiveData<>();

    public static LiveData<MapMarker> getLocationUpdates() {
        return sLocationUpdates;
    }

    /** A location update push: id "-1" stands for no single user. */
    public static void onLocationUpdated(String userId, String title) {
        sLocationUpdates.setValue(new MapMarker(userId, title, MarkerType.LOCATION_UPDATED));
    }
}
