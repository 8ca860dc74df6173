// Stand-in for firebase-messaging's token Store under its obfuscated name (a_2): the code only
// names the type (FirebaseMessaging.m).
package com.google.firebase.messaging;

public final class a_2 {
}
