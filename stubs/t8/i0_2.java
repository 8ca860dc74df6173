// Stand-in for the FirebaseUser implementation of firebase-auth (obfuscated as t8.i0_2): b is the
// user's own (firebase) record, e the provider data, one entry per linked identity provider.
package t8;

import com.google.firebase.auth.FirebaseUser;

import java.util.ArrayList;
import java.util.List;

public final class i0_2 extends FirebaseUser {

    public final f0_2 b;
    public final List<s8.a0_2> e;

    public i0_2(f0_2 firebaseRecord, List<? extends s8.a0_2> providerData) {
        this.b = firebaseRecord;
        this.e = new ArrayList<>(providerData);
    }

    @Override
    public String getUid() {
        return b.a;
    }

    @Override
    public String getProviderId() {
        return b.b;
    }

    @Override
    public String getDisplayName() {
        return b.c;
    }

    @Override
    public String getEmail() {
        return b.f;
    }

    @Override
    public List<s8.a0_2> getProviderData() {
        return e;
    }
}
