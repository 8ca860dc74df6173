// Stand-in for com.google.firebase.analytics.FirebaseAnalytics (firebase-analytics): logEvent and
// setUserId record into memory; nothing is sent.
// Test hooks: getEvents() the events logged, in order; getUserId(); clearEvents().
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class FirebaseAnalytics {

    /** One logged event: its name and parameters. */
    public static final class LoggedEvent {
        public final String name;
        public final Bundle params;
        public final long timeMillis;

        LoggedEvent(String name, Bundle params) {
            this.name = name;
            this.params = params == null ? new Bundle() : new Bundle(params);
            this.timeMillis = System.currentTimeMillis();
        }

        @Override
        public String toString() {
            return name + params;
        }
    }

    private static final List<LoggedEvent> EVENTS = new ArrayList<>();
    private static String userId;
    private static FirebaseAnalytics instance;

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (context == null) {
            throw new NullPointerException("null reference");
        }
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        if (name == null || name.isEmpty() || name.length() > 40) {
            return;
        }
        synchronized (EVENTS) {
            EVENTS.add(new LoggedEvent(name, params));
        }
    }

    public void setUserId(String id) {
        synchronized (EVENTS) {
            userId = id;
        }
    }

    /** Test hook: the events logged so far. */
    public static List<LoggedEvent> getEvents() {
        synchronized (EVENTS) {
            return Collections.unmodifiableList(new ArrayList<>(EVENTS));
        }
    }

    /** Test hook: the user id set last, or null. */
    public static String getUserId() {
        synchronized (EVENTS) {
            return userId;
        }
    }

    /** Test hook: forgets the events and the user id. */
    public static void clearEvents() {
        synchronized (EVENTS) {
            EVENTS.clear();
            userId = null;
        }
    }
}
