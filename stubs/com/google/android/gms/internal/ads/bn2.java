// Stand-in for the remote call that adds geofences (an R8-merged lambda of play-services-location,
// filed under com.google.android.gms.internal.ads.bn2 in the code): registers the request with
// the GeofencingClient it runs against.
package com.google.android.gms.internal.ads;

import android.app.PendingIntent;

import x6.d_2;

public final class bn2 implements x5.o_2.Call {

    private final d_2 request;
    private final PendingIntent pendingIntent;

    public bn2(d_2 request, PendingIntent pendingIntent) {
        this.request = request;
        this.pendingIntent = pendingIntent;
    }

    @Override
    public void run(Object client, i7.i_2 source) {
        ((r6.g_2) client).addGeofences(request, pendingIntent, source);
    }
}
