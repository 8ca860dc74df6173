// Stand-in for the UserInfo implementation of firebase-auth (obfuscated as t8.f0_2). Fields under
// the names the code reads: a uid, b provider id, c display name, e the user identifier at that
// provider, f e-mail.
package t8;

public final class f0_2 implements s8.a0_2 {

    public final String a;
    public final String b;
    public final String c;
    public final String e;
    public final String f;

    public f0_2(String uid, String providerId, String displayName, String providerUserId, String email) {
        this.a = uid;
        this.b = providerId;
        this.c = displayName;
        this.e = providerUserId;
        this.f = email;
    }

    @Override
    public String getUid() {
        return a;
    }

    @Override
    public String getProviderId() {
        return b;
    }

    @Override
    public String getDisplayName() {
        return c;
    }

    @Override
    public String getEmail() {
        return f;
    }

    @Override
    public String X() {
        return getProviderId();
    }

    @Override
    public String y() {
        return getEmail();
    }
}
