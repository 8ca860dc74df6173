// Stand-in for com.google.android.gms.common.api.CommonStatusCodes under its obfuscated name w5.c_2
// (play-services-basement): a(code) is getStatusCodeString.
package w5;

import com.google.android.gms.common.api.CommonStatusCodes;

public class c_2 extends CommonStatusCodes {
    public static String a(int statusCode) {
        return getStatusCodeString(statusCode);
    }
}
