// Stand-in for com.google.android.gms.common.api.ApiException under its obfuscated name w5.b_2 (play-services-basement).
package w5;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;

public class b_2 extends ApiException {
    public b_2(Status status) {
        super(status);
    }
}
