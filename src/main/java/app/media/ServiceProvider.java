/*
 * Supplies a DataCollectionConfigStorage on demand through the Provider interface. It builds the
 * storage from the FirebaseApp's persistence key, its Publisher component and the Context kept
 * since construction.
 */
package app.media;

import android.content.Context;

import com.google.firebase.FirebaseApp;
import com.google.firebase.events.Publisher;
import com.google.firebase.inject.Provider;
import com.google.firebase.internal.DataCollectionConfigStorage;

public final class ServiceProvider implements Provider {
    public final FirebaseApp owner;
    public final Context context;

    public ServiceProvider(FirebaseApp firebaseApp, Context context) {
        this.owner = firebaseApp;
        this.context = context;
    }

    /**
     * Each call builds a new DataCollectionConfigStorage from the owner's getPersistenceKey() value
     * and the Publisher looked up in owner.componentRuntime.
     */
    @Override
    public final Object get() {
        FirebaseApp owner = this.owner;
        String persistenceKey = owner.getPersistenceKey();
        // The Publisher comes from the app's component runtime and is cast to its declared type.
        Publisher publisher = (Publisher) owner.componentRuntime.get(Publisher.class);
        // Nothing is cached, so each get returns a new storage and callers wanting one shared
        // object must keep it.
        return new DataCollectionConfigStorage(context, persistenceKey, publisher);
    }
}
