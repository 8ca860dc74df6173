// Stand-in for com.google.firebase.events.Publisher (firebase-components); the code only names the
// type.
package com.google.firebase.events;

public interface Publisher {
}
