// Stand-in for com.google.android.gms.common.logging.Logger under its obfuscated name c6.a_2
// (play-services-basement): a(format, args) logs at debug level.
package c6;

import android.util.Log;

public final class a_2 {

    private final String tag;

    public a_2(String tag) {
        this.tag = tag;
    }

    public void a(String format, Object... args) {
        if (Log.isLoggable(tag, Log.DEBUG)) {
            Log.d(tag, args.length == 0 ? format : String.format(format, args));
        }
    }
}
