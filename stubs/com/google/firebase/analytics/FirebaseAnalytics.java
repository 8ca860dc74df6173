// Stand-in for com.google.firebase.analytics.FirebaseAnalytics (firebase-analytics): events and the
// user id are kept in memory (measurement l2_2, field a, the name the code reads); nothing is sent.
// Test hooks: getEvents() the events logged, in order; getUserId(); clearEvents().
package com.google.firebase.analytics;

import android.content.Context;

import com.google.android.gms.internal.measurement.l2_2;

import java.util.List;

public final class FirebaseAnalytics {

    private static FirebaseAnalytics instance;

    public final l2_2 a = new l2_2();

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (context == null) {
            throw new NullPointerException("null reference");
        }
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    /** Test hook: the events logged so far. */
    public static List<l2_2.Event> getEvents() {
        return l2_2.events();
    }

    /** Test hook: the user id set last, or null. */
    public static String getUserId() {
        return l2_2.userId();
    }

    /** Test hook: forgets the events and the user id. */
    public static void clearEvents() {
        l2_2.clear();
    }
}
