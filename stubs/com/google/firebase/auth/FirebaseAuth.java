// Stand-in for com.google.firebase.auth.FirebaseAuth (firebase-auth), which needs Play services and
// Google's servers. It keeps the signed-in user. Sign-in through an identity provider runs the
// code's generic-IdP flow: GenericIdpActivity signs in with the account that tests set here and
// hands the result to the receiver the code registered.
// Obfuscated members the code uses: a the FirebaseApp, k the web sign-in state, c() signOut.
// Test hook: setIdpAccount(email, displayName) (null e-mail: the user cancels the web sign-in).
package com.google.firebase.auth;

import android.content.Intent;

import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.internal.GenericIdpActivity;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class FirebaseAuth {

    private static FirebaseAuth instance;
    private static String idpEmail;
    private static String idpDisplayName;

    public final FirebaseApp a = FirebaseApp.getInstance();
    public final t8.w_2 k = new t8.w_2();
    private FirebaseUser currentUser;

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    /** Test hook: the account the identity provider's sign-in page signs in with. */
    public static synchronized void setIdpAccount(String email, String displayName) {
        idpEmail = email;
        idpDisplayName = displayName;
    }

    /** The account set by setIdpAccount: {e-mail, display name}, or null. */
    public static synchronized String[] idpAccount() {
        return idpEmail == null ? null : new String[]{idpEmail, idpDisplayName};
    }

    public synchronized FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public synchronized void signOut() {
        currentUser = null;
    }

    public void c() {
        signOut();
    }

    /** Signs in the user that a GenericIdpActivity result names, and returns the AuthResult. */
    public s8.c_2 signInWithIdpResult(Intent result) {
        String providerId = result.getStringExtra(GenericIdpActivity.EXTRA_PROVIDER_ID);
        String providerUserId = result.getStringExtra(GenericIdpActivity.EXTRA_PROVIDER_USER_ID);
        String email = result.getStringExtra(GenericIdpActivity.EXTRA_EMAIL);
        String displayName = result.getStringExtra(GenericIdpActivity.EXTRA_DISPLAY_NAME);
        String uid = UUID.nameUUIDFromBytes((providerId + ":" + providerUserId).getBytes(StandardCharsets.UTF_8))
                .toString().replace("-", "");
        t8.f0_2 firebaseRecord = new t8.f0_2(uid, "firebase", displayName, providerUserId, email);
        List<s8.a0_2> providerData = new ArrayList<>();
        providerData.add(new t8.f0_2(providerUserId, providerId, displayName, providerUserId, email));
        t8.i0_2 user = new t8.i0_2(firebaseRecord, providerData);
        synchronized (this) {
            currentUser = user;
        }
        return new s8.c_2() {
            @Override
            public FirebaseUser q0() {
                return user;
            }

            @Override
            public FirebaseUser getUser() {
                return user;
            }
        };
    }
}
