// Stand-in for the receiver registration of firebase-auth's web sign-in (obfuscated as t8.l_2):
// a whether a result receiver is registered, b that receiver.
package t8;

import android.content.BroadcastReceiver;

public final class l_2 {
    public boolean a;
    public BroadcastReceiver b;
}
