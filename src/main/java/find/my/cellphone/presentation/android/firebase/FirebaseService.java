package find.my.cellphone.presentation.android.firebase;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

import markers.MapMarker;

import push.MarkerType;

/**
 * The app's push receiver. A LOCATION_UPDATED push (data: type, id of the user whose location
 * came in or "-1" for none in particular, title) is handed to the map through getLocationUpdates().
 * (Written for the map; the other push types belong to the background work.)
 */
public class FirebaseService extends FirebaseMessagingService {
    private static final MutableLiveData<MapMarker> sLocationUpdates = new MutableLiveData<>();

    public static LiveData<MapMarker> getLocationUpdates() {
        return sLocationUpdates;
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        Map<String, String> data = message.getData();
        if (MarkerType.LOCATION_UPDATED.name().equals(data.get("type"))) {
            sLocationUpdates.postValue(new MapMarker(data.get("id"), data.get("title"), MarkerType.LOCATION_UPDATED));
        }
    }
}
