package find.my.cellphone.presentation.android.firebase;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.core.app.NotificationCompat;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.android.gms.location.LocationServices;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

import app.media.SignalAdapter;
import find.my.cellphone.R;
import find.my.cellphone.data.preferences.SavedData;
import find.my.cellphone.presentation.ui.main.MainActivity;
import markers.MapMarker;

import push.MarkerType;

/**
 * The app's push receiver. A new token is stored and sent to the server (UPDATE_FIREBASE_TOKEN).
 * A message's data carries "type", "id" and "title": LOCATION_REQUEST is answered with the device's
 * current position (UPDATE_COORDINATES); LOCATION_UPDATED goes to the map through
 * getLocationUpdates(), DEVICE_LOCATION_UPDATED likewise with id "-1" (no single user); any other
 * message with a title is shown as a notification.
 */
public class FirebaseService extends FirebaseMessagingService {
    private static final String CHANNEL_ID = "push";
    private static final MutableLiveData<MapMarker> sLocationUpdates = new MutableLiveData<>();

    public static LiveData<MapMarker> getLocationUpdates() {
        return sLocationUpdates;
    }

    /** A location update for the map (posted, as the map expects): id "-1" stands for no single user. */
    private static void onLocationUpdated(String userId, String title) {
        sLocationUpdates.postValue(new MapMarker(userId, title, MarkerType.LOCATION_UPDATED));
    }

    @Override
    public void onNewToken(String token) {
        SavedData.setFCMToken(token);
        if (SavedData.getProfileId() != null && !SavedData.getProfileId().isEmpty()) {
            SignalAdapter.getUserRepository().updateFirebaseToken();
        }
    }

    /** Messages arrive on a worker thread; they are handled on the main one. */
    @Override
    public void onMessageReceived(RemoteMessage message) {
        Map<String, String> data = message.getData();
        new Handler(Looper.getMainLooper()).post(() -> handleMessage(data.get("type"), data.get("id"), data.get("title")));
    }

    private void handleMessage(String type, String id, String title) {
        if ("LOCATION_REQUEST".equals(type)) {
            try {
                LocationServices.getFusedLocationProviderClient(this).getLastLocation().addOnSuccessListener(location -> {
                    if (location != null) {
                        SignalAdapter.getUserRepository().updateCoordinates(location);
                    }
                });
            } catch (SecurityException e) {
                // Without a location permission there is no position to answer with.
            }
        } else if ("LOCATION_UPDATED".equals(type)) {
            onLocationUpdated(id, title);
        } else if ("DEVICE_LOCATION_UPDATED".equals(type)) {
            onLocationUpdated("-1", title);
        } else if (title != null) {
            showNotification(title);
        }
    }

    private void showNotification(String text) {
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        PendingIntent open = PendingIntent.getActivity(this, 0, new Intent(this, MainActivity.class), PendingIntent.FLAG_IMMUTABLE);
        manager.notify(text.hashCode(), new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_notifications).setContentTitle(getString(R.string.app_name))
                .setContentText(text).setContentIntent(open).setAutoCancel(true).build());
    }
}
