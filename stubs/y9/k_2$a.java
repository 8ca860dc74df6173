// Stand-in for firebase-messaging's EnhancedIntentService intent handler (seen as y9.k_2$a): the
// binding source of the service's ServiceBinder, pointing back at the service (this$0).
package y9;

import app.listeners.ServiceBinder;
import app.listeners.k_2;

public final class k_2$a implements ServiceBinder.BindingSource {
    public final k_2 this$0;

    public k_2$a(k_2 service) {
        this.this$0 = service;
    }
}
