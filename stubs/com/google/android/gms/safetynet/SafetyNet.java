// Stand-in for com.google.android.gms.safetynet.SafetyNet (play-services-safetynet): the entry point
// to the SafetyNet client.
package com.google.android.gms.safetynet;

import android.app.Activity;

public final class SafetyNet {

    public static SafetyNetClient getClient(Activity activity) {
        return new SafetyNetClient(activity);
    }

    private SafetyNet() {
    }
}
