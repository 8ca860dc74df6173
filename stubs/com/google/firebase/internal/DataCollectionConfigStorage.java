// Stand-in for firebase-common's com.google.firebase.internal.DataCollectionConfigStorage: the app's
// data-collection setting, kept in preferences under the app's persistence key (on unless stored
// off).
package com.google.firebase.internal;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.events.Publisher;

public final class DataCollectionConfigStorage {
    private static final String KEY = "firebase_data_collection_default_enabled";

    private final boolean enabled;

    public DataCollectionConfigStorage(Context context, String persistenceKey, Publisher publisher) {
        SharedPreferences prefs = context.getSharedPreferences("com.google.firebase.common.prefs:" + persistenceKey, 0);
        this.enabled = prefs.getBoolean(KEY, true);
    }
}
