package app.listeners;

import com.google.firebase.messaging.FirebaseMessaging;

public final class TokenRefreshCallback implements o9.b_2 {

    public final FirebaseMessaging.a_2 tokenSubscriber;

    public TokenRefreshCallback(FirebaseMessaging.a_2 tokenSubscriber) {
        this.tokenSubscriber = tokenSubscriber;
    }

    @Override
    public final void a(o9.a_2 cfg) {
        FirebaseMessaging.a_2 sub = tokenSubscriber;
        boolean autoInit;
        // sub.a() runs before the saved value is read, all under sub's lock. A null saved value
        // falls back to a.i().
        synchronized (sub) {
            sub.a();
            Boolean saved = sub.c;
            autoInit = saved != null ? saved : sub.this$0.a.i();
        }
        if (autoInit) {
            com.google.firebase.messaging.a_2 logger = FirebaseMessaging.m;
            // This runs outside the lock and only when the resolved value is true.
            sub.this$0.g();
        }
    }
}
