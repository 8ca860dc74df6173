// Stand-in for the "set user id" measurement task (play-services-measurement, obfuscated as
// com.google.android.gms.internal.measurement.g1_2).
package com.google.android.gms.internal.measurement;

public final class g1_2 extends l2_2.Task {

    private final String id;

    public g1_2(l2_2 client, String id) {
        super(client);
        this.id = id;
    }

    @Override
    protected void run() {
        client.setUserId(id);
    }
}
