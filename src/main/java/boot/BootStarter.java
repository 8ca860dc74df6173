package boot;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import find.my.cellphone.data.preferences.SavedData;
import find.my.cellphone.presentation.android.location_services.LocalLocationService;

import service.ServicesChecker;

/**
 * Starts the location service again after the device boots, for a signed-in user only (a stored
 * profile id, as LaunchViewModel.isAuthorized checks it). Started the way the map starts it.
 */
public final class BootStarter {
    public static void start(Context context) {
        if (SavedData.getProfileId() == null || SavedData.getProfileId().isEmpty()) {
            return;
        }
        LocalLocationService.serviceIntent = new Intent(context, LocalLocationService.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !ServicesChecker.isAppInForeground(context)) {
            context.startForegroundService(LocalLocationService.serviceIntent);
        } else {
            context.startService(LocalLocationService.serviceIntent);
        }
    }
}
