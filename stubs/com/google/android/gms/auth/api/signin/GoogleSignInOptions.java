// Stand-in for com.google.android.gms.auth.api.signin.GoogleSignInOptions (play-services-auth): what
// a Google sign-in asks for. The fields and constants carry the obfuscated names the code reads:
// k DEFAULT_SIGN_IN; scopes l profile, m email, n openid, o games lite, p games; b scopes,
// c account, d id token requested, e server auth code requested, f force code for refresh token,
// g server client id, h hosted domain, i extensions, j log session id.
package com.google.android.gms.auth.api.signin;

import android.accounts.Account;

import com.google.android.gms.common.api.Scope;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class GoogleSignInOptions {

    public static final Scope l = new Scope("profile");
    public static final Scope m = new Scope("email");
    public static final Scope n = new Scope("openid");
    public static final Scope o = new Scope("https://www.googleapis.com/auth/games_lite");
    public static final Scope p = new Scope("https://www.googleapis.com/auth/games");

    public static final GoogleSignInOptions k = new Builder().requestId().requestProfile().build();

    public final int a;
    public final ArrayList<Scope> b;
    public final Account c;
    public final boolean d;
    public final boolean e;
    public final boolean f;
    public final String g;
    public final String h;
    public final ArrayList i;
    public final String j;

    public GoogleSignInOptions(int version, ArrayList<Scope> scopes, Account account, boolean idTokenRequested,
                               boolean serverAuthCodeRequested, boolean forceCodeForRefreshToken,
                               String serverClientId, String hostedDomain, HashMap extensions, String logSessionId) {
        this.a = version;
        this.b = new ArrayList<>(scopes);
        this.c = account;
        this.d = idTokenRequested;
        this.e = serverAuthCodeRequested;
        this.f = forceCodeForRefreshToken;
        this.g = serverClientId;
        this.h = hostedDomain;
        this.i = extensions == null ? new ArrayList() : new ArrayList(extensions.values());
        this.j = logSessionId;
    }

    /** The extensions list keyed by extension type, as the constructor takes them. */
    public static HashMap E0(List extensions) {
        HashMap map = new HashMap();
        if (extensions != null) {
            for (Object extension : extensions) {
                map.put(extension.getClass().getName(), extension);
            }
        }
        return map;
    }

    public static final class Builder {

        private final Set<Scope> scopes = new LinkedHashSet<>();

        public Builder requestId() {
            scopes.add(n);
            return this;
        }

        public Builder requestProfile() {
            scopes.add(l);
            return this;
        }

        public GoogleSignInOptions build() {
            if (scopes.contains(p)) {
                scopes.remove(o);
            }
            return new GoogleSignInOptions(3, new ArrayList<>(scopes), null, false, false, false,
                    null, null, new HashMap(), null);
        }
    }
}
