// Stand-in for the UserInfo implementation of firebase-auth (an internal class): one identity's uid,
// provider id, display name and e-mail, and providerUserId, the user's identifier at that provider.
package com.google.firebase.auth.internal;

import com.google.firebase.auth.UserInfo;

public final class UserInfoImpl implements UserInfo {

    private final String uid;
    private final String providerId;
    private final String displayName;
    public final String providerUserId;
    private final String email;

    public UserInfoImpl(String uid, String providerId, String displayName, String providerUserId, String email) {
        this.uid = uid;
        this.providerId = providerId;
        this.displayName = displayName;
        this.providerUserId = providerUserId;
        this.email = email;
    }

    @Override
    public String getUid() {
        return uid;
    }

    @Override
    public String getProviderId() {
        return providerId;
    }

    @Override
    public String getDisplayName() {
        return displayName;
    }

    @Override
    public String getEmail() {
        return email;
    }
}
