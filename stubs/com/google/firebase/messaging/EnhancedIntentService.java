// Stand-in for firebase-messaging's com.google.firebase.messaging.EnhancedIntentService: a service
// that handles each intent on its own executor. BoundIntentHandler is the binding source of the
// service's ServiceBinder, pointing back at the service.
package com.google.firebase.messaging;

import android.content.Intent;

import app.listeners.ServiceBinder;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class EnhancedIntentService {
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    public abstract void handleIntent(Intent intent);

    public static final class BoundIntentHandler implements ServiceBinder.BindingSource {
        public final EnhancedIntentService service;

        public BoundIntentHandler(EnhancedIntentService service) {
            this.service = service;
        }
    }
}
