// Stand-in for com.google.firebase.auth.AuthResult under its obfuscated name s8.c_2 (firebase-auth):
// q0() is getUser.
package s8;

import auth.AuthResult;
import com.google.firebase.auth.FirebaseUser;

public interface c_2 extends AuthResult {
    FirebaseUser q0();
}
