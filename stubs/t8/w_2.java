// Stand-in for the generic-IdP sign-in state of firebase-auth (obfuscated as t8.w_2): a the pending
// result, b the result receiver's registration.
package t8;

public final class w_2 {
    public final q_2 a = new q_2();
    public final l_2 b = new l_2();
}
