// Stand-in for the "log event" measurement task (play-services-measurement, obfuscated as
// com.google.android.gms.internal.measurement.y1_2): origin, event name, parameters, and whether
// the event was logged by the SDK itself (such events are not the app's and are not kept).
package com.google.android.gms.internal.measurement;

import android.os.Bundle;

public final class y1_2 extends l2_2.Task {

    private final String origin;
    private final String name;
    private final Bundle params;
    private final boolean internal;

    public y1_2(l2_2 client, String origin, String name, Bundle params, boolean internal) {
        super(client);
        this.origin = origin;
        this.name = name;
        this.params = params;
        this.internal = internal;
    }

    @Override
    protected void run() {
        if (!internal) {
            client.logEvent(origin, name, params);
        }
    }
}
