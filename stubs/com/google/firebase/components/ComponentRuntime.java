// Stand-in for firebase-components' com.google.firebase.components.ComponentRuntime, the component
// registry of a FirebaseApp: get(type) gives the registered instance.
package com.google.firebase.components;

import java.util.HashMap;
import java.util.Map;

public final class ComponentRuntime {
    private final Map<Class<?>, Object> instances = new HashMap<>();

    @SuppressWarnings("unchecked")
    public synchronized <T> T get(Class<T> anInterface) {
        return (T) instances.get(anInterface);
    }
}
