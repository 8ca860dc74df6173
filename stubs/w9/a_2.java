// Stand-in for firebase-common's DataCollectionConfigStorage under its obfuscated name w9.a_2: the
// app's data-collection setting, kept in preferences under the app's persistence key (on unless
// stored off).
package w9;

import android.content.Context;
import android.content.SharedPreferences;

public final class a_2 {
    private static final String KEY = "firebase_data_collection_default_enabled";

    private final boolean enabled;

    public a_2(Context context, String persistenceKey, o9.c_2 publisher) {
        SharedPreferences prefs = context.getSharedPreferences("com.google.firebase.common.prefs:" + persistenceKey, 0);
        this.enabled = prefs.getBoolean(KEY, true);
    }
}
