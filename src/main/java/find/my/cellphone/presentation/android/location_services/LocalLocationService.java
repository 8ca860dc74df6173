package find.my.cellphone.presentation.android.location_services;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Build;
import android.os.IBinder;
import android.os.Looper;

import androidx.core.app.NotificationCompat;
import androidx.lifecycle.MutableLiveData;

import app.callbacks2.Result;
import app.media.SignalAdapter;
import find.my.cellphone.R;
import service.ServicesChecker;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;

/**
 * Follows the device's location while it runs and posts every fix to locationLiveData, which the
 * map observes, and sends it to the server. The map (after its permission chain) and BootStarter
 * start it.
 */
public class LocalLocationService extends Service {
    public static MutableLiveData<Result<Location>> locationLiveData = new MutableLiveData<>();
    public static Intent serviceIntent;
    private FusedLocationProviderClient mLocationClient;
    private final LocationCallback mLocationCallback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult result) {
            if (result.getLastLocation() != null) {
                locationLiveData.setValue(Result.success(result.getLastLocation()));
                // Each fix goes to the server as well (UPDATE_COORDINATES), for the friends' maps.
                SignalAdapter.getUserRepository().updateCoordinates(result.getLastLocation());
            }
        }
    };

    /** Starts the service with a fresh serviceIntent, as the map and BootStarter start it. */
    public static void start(Context context) {
        serviceIntent = new Intent(context, LocalLocationService.class);
        // From Android O on, the platform refuses a plain startService while the app is in
        // the background, so the foreground variant is used whenever the app is not in the
        // foreground.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !ServicesChecker.isAppInForeground(context)) {
            context.startForegroundService(serviceIntent);
        } else {
            context.startService(serviceIntent);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Started with startForegroundService while the app is in the background (map, boot), so
        // it shows its notification as a foreground service must.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getSystemService(NotificationManager.class).createNotificationChannel(
                    new NotificationChannel("location", getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
            startForeground(1, new NotificationCompat.Builder(this, "location").setSmallIcon(R.drawable.ic_location_marker_filled)
                    .setContentTitle(getString(R.string.app_name)).build());
        }
        if (mLocationClient == null) {
            mLocationClient = LocationServices.getFusedLocationProviderClient(this);
            mLocationClient.requestLocationUpdates(LocationRequest.create().setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                    .setInterval(10000L), mLocationCallback, Looper.getMainLooper());
        }
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        if (mLocationClient != null) {
            mLocationClient.removeLocationUpdates(mLocationCallback);
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
