package boot;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import find.my.cellphone.data.preferences.SavedData;
import find.my.cellphone.presentation.android.location_services.LocalLocationService;

/**
 * Starts the location service again after the device boots, for a signed-in user only (a stored
 * profile id, as LaunchViewModel.isAuthorized checks it) who allowed location as the map checks it
 * before it starts the service.
 */
public final class BootStarter {
    public static void start(Context context) {
        if (SavedData.getProfileId() == null || SavedData.getProfileId().isEmpty()
                || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                        && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_BACKGROUND_LOCATION) != PackageManager.PERMISSION_GRANTED)) {
            return;
        }
        LocalLocationService.start(context);
    }
}
