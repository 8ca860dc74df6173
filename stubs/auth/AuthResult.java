// Stand-in for com.google.firebase.auth.AuthResult under the short name auth.AuthResult that the
// code casts to; the stand-ins' sign-in results (s8.c_2) are of this type.
package auth;

public interface AuthResult extends com.google.firebase.auth.AuthResult {
}
