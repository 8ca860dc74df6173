package mapmodel;

import android.os.RemoteException;

/** The name one screen gives to RuntimeRemoteException. */
public final class RemoteCallException extends RuntimeException {
    public RemoteCallException(RemoteException cause) {
        super(cause);
    }
}
