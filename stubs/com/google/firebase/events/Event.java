// Stand-in for com.google.firebase.events.Event (firebase-components); the code only names the type.
package com.google.firebase.events;

public class Event<T> {
}
