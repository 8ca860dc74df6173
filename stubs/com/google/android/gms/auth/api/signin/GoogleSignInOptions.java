// Stand-in for com.google.android.gms.auth.api.signin.GoogleSignInOptions (play-services-auth): what
// a Google sign-in asks for, built with its Builder. Builder(options) copies every field of the given
// options; requestIdToken checks that no other server client id was set before; build() drops the
// games lite scope when the games scope is present, adds openid when an id token is requested, and
// lists the scopes in the order of its HashSet.
package com.google.android.gms.auth.api.signin;

import android.accounts.Account;

import com.google.android.gms.common.api.Scope;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Unlike the library's GoogleSignInOptions, this stub is not Parcelable and does not override
 * equals, so two options asking for the same things compare unequal; it also exposes only
 * getScopes, isIdTokenRequested and getServerClientId.
 */
public class GoogleSignInOptions {

    static final Scope SCOPE_PROFILE = new Scope("profile");
    static final Scope SCOPE_EMAIL = new Scope("email");
    static final Scope SCOPE_OPEN_ID = new Scope("openid");
    static final Scope SCOPE_GAMES_LITE = new Scope("https://www.googleapis.com/auth/games_lite");
    static final Scope SCOPE_GAMES = new Scope("https://www.googleapis.com/auth/games");

    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new Builder().requestId().requestProfile().build();

    private final int version;
    private final ArrayList<Scope> scopes;
    private final Account account;
    private final boolean idTokenRequested;
    private final boolean serverAuthCodeRequested;
    private final boolean forceCodeForRefreshToken;
    private final String serverClientId;
    private final String hostedDomain;
    private final ArrayList extensions;
    private final String logSessionId;

    private GoogleSignInOptions(int version, ArrayList<Scope> scopes, Account account, boolean idTokenRequested,
                                boolean serverAuthCodeRequested, boolean forceCodeForRefreshToken,
                                String serverClientId, String hostedDomain, HashMap extensions, String logSessionId) {
        this.version = version;
        this.scopes = new ArrayList<>(scopes);
        this.account = account;
        this.idTokenRequested = idTokenRequested;
        this.serverAuthCodeRequested = serverAuthCodeRequested;
        this.forceCodeForRefreshToken = forceCodeForRefreshToken;
        this.serverClientId = serverClientId;
        this.hostedDomain = hostedDomain;
        this.extensions = extensions == null ? new ArrayList() : new ArrayList(extensions.values());
        this.logSessionId = logSessionId;
    }

    public ArrayList<Scope> getScopes() {
        return new ArrayList<>(scopes);
    }

    public boolean isIdTokenRequested() {
        return idTokenRequested;
    }

    public String getServerClientId() {
        return serverClientId;
    }

    /** The extensions list keyed by extension type, as the constructor takes them. */
    private static HashMap extensionsByType(List extensions) {
        HashMap map = new HashMap();
        if (extensions != null) {
            for (Object extension : extensions) {
                map.put(extension.getClass().getName(), extension);
            }
        }
        return map;
    }

    /**
     * Unlike the library's Builder, this one has no requestScopes, requestServerAuthCode,
     * setAccountName, setHostedDomain or addExtension, so the account, hosted domain, extensions
     * and server-auth-code flags can only arrive through Builder(options).
     */
    public static final class Builder {

        private Set<Scope> scopes = new HashSet<>();
        private boolean idTokenRequested;
        private boolean serverAuthCodeRequested;
        private boolean forceCodeForRefreshToken;
        private String serverClientId;
        private Account account;
        private String hostedDomain;
        private HashMap extensions = new HashMap();
        private String logSessionId;

        public Builder() {
        }

        public Builder(GoogleSignInOptions options) {
            if (options == null) {
                throw new NullPointerException("null reference");
            }
            scopes = new HashSet<>(options.scopes);
            serverAuthCodeRequested = options.serverAuthCodeRequested;
            forceCodeForRefreshToken = options.forceCodeForRefreshToken;
            idTokenRequested = options.idTokenRequested;
            serverClientId = options.serverClientId;
            account = options.account;
            hostedDomain = options.hostedDomain;
            extensions = extensionsByType(options.extensions);
            logSessionId = options.logSessionId;
        }

        public Builder requestId() {
            scopes.add(SCOPE_OPEN_ID);
            return this;
        }

        public Builder requestEmail() {
            scopes.add(SCOPE_EMAIL);
            return this;
        }

        public Builder requestProfile() {
            scopes.add(SCOPE_PROFILE);
            return this;
        }

        /** Passes when no server client id was set or the same one; any other id throws. */
        public Builder requestIdToken(String serverClientId) {
            idTokenRequested = true;
            if (serverClientId == null || serverClientId.isEmpty()) {
                throw new IllegalArgumentException("Given String is empty or null");
            }
            if (this.serverClientId != null && !this.serverClientId.equals(serverClientId)) {
                throw new IllegalArgumentException("two different server client ids provided");
            }
            this.serverClientId = serverClientId;
            return this;
        }

        public GoogleSignInOptions build() {
            if (scopes.contains(SCOPE_GAMES) && scopes.contains(SCOPE_GAMES_LITE)) {
                scopes.remove(SCOPE_GAMES_LITE);
            }
            if (idTokenRequested && (account == null || !scopes.isEmpty())) {
                requestId();
            }
            return new GoogleSignInOptions(3, new ArrayList<>(scopes), account, idTokenRequested,
                    serverAuthCodeRequested, forceCodeForRefreshToken, serverClientId, hostedDomain, extensions,
                    logSessionId);
        }
    }
}
