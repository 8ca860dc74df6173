// Stand-in for com.google.firebase.auth.FirebaseUser (firebase-auth). The one implementation is
// com.google.firebase.auth.internal.FirebaseUserImpl.
package com.google.firebase.auth;

import java.util.List;

public abstract class FirebaseUser implements UserInfo {
    public abstract List<? extends UserInfo> getProviderData();
}
