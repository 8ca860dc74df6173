// Stand-in for com.google.android.gms.location.GeofencingClient under its obfuscated name r6.g_2
// (play-services-location): b is the attribution tag, e(method, call) runs an API call (doWrite
// when method is 1) and returns its task.
package r6;

import android.content.Context;

import com.google.android.gms.location.GeofencingClient;
import com.google.android.gms.location.GeofencingRequest;

import android.app.PendingIntent;

public class g_2 extends GeofencingClient {

    public final String b;

    public g_2(Context context) {
        super(context);
        this.b = context.getAttributionTag();
    }

    public i7.zzw e(int method, x5.o_2 call) {
        i7.i_2<Void> source = new i7.i_2<>();
        try {
            call.a.run(this, source);
        } catch (RuntimeException e) {
            source.trySetException(e);
        }
        return source.a;
    }

    /** What the add-geofences call does with the client. */
    public void addGeofences(GeofencingRequest request, PendingIntent pendingIntent, i7.i_2<Void> source) {
        register(request, pendingIntent);
        source.setResult(null);
    }
}
