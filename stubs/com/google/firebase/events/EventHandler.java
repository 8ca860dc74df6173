// Stand-in for com.google.firebase.events.EventHandler (firebase-components): handle(event) handles
// one published event.
package com.google.firebase.events;

public interface EventHandler<T> {
    void handle(Event<T> event);
}
