package app.listeners;

import com.google.firebase.events.Event;
import com.google.firebase.events.EventHandler;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.Store;

public final class TokenRefreshCallback implements EventHandler {

    public final FirebaseMessaging.AutoInit tokenSubscriber;

    public TokenRefreshCallback(FirebaseMessaging.AutoInit tokenSubscriber) {
        this.tokenSubscriber = tokenSubscriber;
    }

    @Override
    public final void handle(Event cfg) {
        FirebaseMessaging.AutoInit sub = tokenSubscriber;
        boolean autoInit;
        // sub.initialize() runs before the saved value is read, all under sub's lock. A null saved
        // value falls back to firebaseApp.isDataCollectionDefaultEnabled().
        synchronized (sub) {
            sub.initialize();
            Boolean saved = sub.autoInitEnabled;
            autoInit = saved != null ? saved : sub.this$0.firebaseApp.isDataCollectionDefaultEnabled();
        }
        if (autoInit) {
            Store logger = FirebaseMessaging.store;
            // This runs outside the lock and only when the resolved value is true.
            sub.this$0.startSyncIfNecessary();
        }
    }
}
