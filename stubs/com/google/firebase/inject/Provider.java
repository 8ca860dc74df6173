// Stand-in for com.google.firebase.inject.Provider (firebase-components): get() gives the instance it
// provides.
package com.google.firebase.inject;

public interface Provider<T> {
    T get();
}
