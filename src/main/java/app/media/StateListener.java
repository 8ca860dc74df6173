/*
 * Registers a heartbeat with the owning FirebaseApp's default heartbeat controller whenever the
 * app reports moving to the foreground; background transitions do nothing.
 */
package app.media;

import com.google.firebase.FirebaseApp;

public final class StateListener implements FirebaseApp.BackgroundStateChangeListener {
    public final FirebaseApp owner;

    public StateListener(FirebaseApp firebaseApp) {
        this.owner = firebaseApp;
    }

    @Override
    public final void onBackgroundStateChanged(boolean background) {
        if (!background) {
            owner.defaultHeartBeatController.get().registerHeartBeat();
        }
    }
}
