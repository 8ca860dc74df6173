package app.listeners;

import com.google.firebase.events.Event;
import com.google.firebase.events.EventHandler;
import com.google.firebase.messaging.FirebaseMessaging;

public final class TokenRefreshCallback implements EventHandler {

    public final FirebaseMessaging.AutoInit autoInit;

    public TokenRefreshCallback(FirebaseMessaging.AutoInit autoInit) {
        this.autoInit = autoInit;
    }

    @Override
    public final void handle(Event event) {
        boolean enabled;
        // autoInit.initialize() runs before the saved value is read, all under autoInit's lock. A null saved
        // value falls back to firebaseApp.isDataCollectionDefaultEnabled().
        synchronized (autoInit) {
            autoInit.initialize();
            Boolean saved = autoInit.autoInitEnabled;
            enabled = saved != null ? saved : autoInit.messaging.firebaseApp.isDataCollectionDefaultEnabled();
        }
        if (enabled) {
            // This runs outside the lock and only when the resolved value is true.
            autoInit.messaging.startSyncIfNecessary();
        }
    }
}
