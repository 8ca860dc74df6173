// Stand-in for the FirebaseUser implementation of firebase-auth (an internal class): firebaseUserInfo
// is the user's own (firebase) record, the provider data has one entry per linked identity provider.
package com.google.firebase.auth.internal;

import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.UserInfo;

import java.util.ArrayList;
import java.util.List;

public final class FirebaseUserImpl extends FirebaseUser {

    public final UserInfoImpl firebaseUserInfo;
    private final List<UserInfo> providerData;

    public FirebaseUserImpl(UserInfoImpl firebaseUserInfo, List<? extends UserInfo> providerData) {
        this.firebaseUserInfo = firebaseUserInfo;
        this.providerData = new ArrayList<>(providerData);
    }

    @Override
    public String getUid() {
        return firebaseUserInfo.getUid();
    }

    @Override
    public String getProviderId() {
        return firebaseUserInfo.getProviderId();
    }

    @Override
    public String getDisplayName() {
        return firebaseUserInfo.getDisplayName();
    }

    @Override
    public String getEmail() {
        return firebaseUserInfo.getEmail();
    }

    @Override
    public List<UserInfo> getProviderData() {
        return providerData;
    }
}
