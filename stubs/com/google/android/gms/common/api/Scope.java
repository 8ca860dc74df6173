// Stand-in for com.google.android.gms.common.api.Scope (play-services-basement): an OAuth scope,
// equal by its URI so that sets of scopes behave.
package com.google.android.gms.common.api;

public final class Scope {

    private final String uri;

    public Scope(String scopeUri) {
        this.uri = scopeUri;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Scope && uri.equals(((Scope) o).uri);
    }

    @Override
    public int hashCode() {
        return uri.hashCode();
    }

    @Override
    public String toString() {
        return uri;
    }
}
