// Stand-in for firebase-messaging's token Store (com.google.firebase.messaging.Store): the code only
// names the type (FirebaseMessaging.store).
package com.google.firebase.messaging;

public final class Store {
}
