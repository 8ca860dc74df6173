// Stand-in for firebase-messaging's EnhancedIntentService under the obfuscated name the merged code
// gives it (app.listeners.k_2): a service that handles each intent on its own executor (a).
package app.listeners;

import android.content.Intent;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class k_2 {
    public final ExecutorService a = Executors.newSingleThreadExecutor();

    public abstract void handleIntent(Intent intent);
}
