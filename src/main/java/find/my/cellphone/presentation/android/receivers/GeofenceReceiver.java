package find.my.cellphone.presentation.android.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Parcel;
import android.util.Log;

import java.util.ArrayList;

import r6.a0_2;

import x6.c_2;

/**
 * Reads the geofencing event from the intent extras and only logs errors and unexpected
 * transitions; nothing else is done with the event.
 */
public class GeofenceReceiver extends BroadcastReceiver {
    @Override // android.content.BroadcastReceiver
    public final void onReceive(Context context, Intent intent) {
        c_2 event = null;
        // Builds the geofencing event from the intent extras
        if (intent != null) {
            // -1 means no error code was sent, which is the state checked below.
            int errorCode = intent.getIntExtra("gms_error_code", -1);
            int transition = intent.getIntExtra("com.google.android.location.intent.extra.transition", -1);
            // Only transitions 1, 2 and 4 are kept. A missing or other value becomes -1.
            if (transition != -1) {
                if (transition != 1 && transition != 2) {
                    if (transition == 4) {
                        transition = 4;
                    } else {
                        transition = -1;
                    }
                }
            } else {
                transition = -1;
            }
            // Each entry is a marshalled Parcel holding one a0_2. It is unpacked with its CREATOR,
            // and the parcel is recycled after each entry.
            ArrayList serializedGeofences = (ArrayList) intent.getSerializableExtra("com.google.android.location.intent.extra.geofence_list");
            ArrayList geofences;
            if (serializedGeofences == null) {
                geofences = null;
            } else {
                geofences = new ArrayList<>(serializedGeofences.size());
                int size = serializedGeofences.size();
                for (int i = 0; i < size; i++) {
                    byte[] bytes = (byte[]) serializedGeofences.get(i);
                    Parcel parcel = Parcel.obtain();
                    parcel.unmarshall(bytes, 0, bytes.length);
                    // Rewind after unmarshall, otherwise createFromParcel would start reading at
                    // the end of the data.
                    parcel.setDataPosition(0);
                    a0_2 geofence = a0_2.CREATOR.createFromParcel(parcel);
                    parcel.recycle();
                    geofences.add(geofence);
                }
            }
            Location triggeringLocation = (Location) intent.getParcelableExtra("com.google.android.location.intent.extra.triggering_location");
            // No event is built when there is neither a geofence list nor an error code, and the
            // receiver then returns.
            if (geofences != null || errorCode != -1) {
                event = new c_2(errorCode, transition, geofences);
            }
        }
        if (event == null) {
            return;
        }
        int status = event.a;
        // Any status other than -1 is treated as an error. Known codes get a name, others go
        // through w5.c_2.a, and the transition is not looked at.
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
                    message = w5.c_2.a(status);
                    break;
            }
            Log.d("find.my.cellphone.presentation.android.receivers.GeofenceReceiver", message);
            return;
        }
        int geofenceTransition = event.b;
        // Transitions 1 and 2 are not logged; 4 and -1 are.
        if (geofenceTransition != 1 && geofenceTransition != 2) {
            Log.d("find.my.cellphone.presentation.android.receivers.GeofenceReceiver", "" + geofenceTransition);
        }
    }
}
