// Stand-in for com.google.android.gms.maps.model.RuntimeRemoteException under its obfuscated name
// a7.o_2 (play-services-maps).
package a7;

import android.os.RemoteException;

public final class o_2 extends RuntimeException {
    public o_2(RemoteException cause) {
        super(cause);
    }
}
