/*
 * Receives geofence broadcasts and logs any reported error by name. For a valid event it logs only
 * transitions that are neither enter nor exit, and enter and exit produce no further action here.
 */
package find.my.cellphone.presentation.android.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingEvent;

public class GeofenceReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        // When no event can be built from the intent, handling ends with no log output.
        GeofencingEvent event = GeofencingEvent.fromIntent(intent);
        if (event == null) {
            return;
        }
        int status = event.getErrorCode();
        // Any status other than -1 is treated as an error. Known codes get a name, others go
        // through CommonStatusCodes.getStatusCodeString, and the transition is not looked at.
        if (status != -1) {
            String message;
            switch (status) {
                case 1000:
                    message = "GEOFENCE_NOT_AVAILABLE";
                    break;
                case 1001:
                    message = "GEOFENCE_TOO_MANY_GEOFENCES";
                    break;
                case 1002:
                    message = "GEOFENCE_TOO_MANY_PENDING_INTENTS";
                    break;
                case 1004:
                    message = "GEOFENCE_INSUFFICIENT_LOCATION_PERMISSION";
                    break;
                default:
                    // Codes without a case here, including any geofence code besides the four
                    // listed, are named by the common status code lookup.
                    message = CommonStatusCodes.getStatusCodeString(status);
                    break;
            }
            Log.d("find.my.cellphone.presentation.android.receivers.GeofenceReceiver", message);
            return;
        }
        // Enter and exit transitions fall through without logging; any other transition value,
        // such as dwell, is logged as its bare number.
        int geofenceTransition = event.getGeofenceTransition();
        if (geofenceTransition != Geofence.GEOFENCE_TRANSITION_ENTER && geofenceTransition != Geofence.GEOFENCE_TRANSITION_EXIT) {
            Log.d("find.my.cellphone.presentation.android.receivers.GeofenceReceiver", "" + geofenceTransition);
        }
    }
}
