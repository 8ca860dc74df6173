// Stand-in for com.google.firebase.auth.UserInfo under its obfuscated name s8.a0_2 (firebase-auth):
// X() is getProviderId, y() getEmail.
package s8;

import com.google.firebase.auth.UserInfo;

public interface a0_2 extends UserInfo {
    String X();

    String y();
}
