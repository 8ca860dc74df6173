// Stand-in for com.yandex.metrica.YandexMetrica (AppMetrica, mobmetricalib, not served): keeps the
// activation, the user profile id and the events reported, in memory; nothing is sent. Reporting
// before activation fails as with the real library.
// Test hooks: getEvents() the event names reported, in order; getUserProfileID(); isActivated();
// reset().
package com.yandex.metrica;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class YandexMetrica {

    private static final List<String> EVENTS = new ArrayList<>();
    private static YandexMetricaConfig config;
    private static boolean autoTracking;
    private static String userProfileId;

    private YandexMetrica() {
    }

    public static synchronized void activate(Context context, YandexMetricaConfig configuration) {
        if (context == null) {
            throw new IllegalArgumentException("Context can't be null");
        }
        config = configuration;
    }

    public static synchronized void enableActivityAutoTracking(Context context) {
        checkActivated();
        autoTracking = true;
    }

    public static synchronized void setUserProfileID(String id) {
        checkActivated();
        userProfileId = id;
    }

    public static synchronized void reportEvent(String eventName) {
        checkActivated();
        if (eventName == null || eventName.isEmpty()) {
            throw new IllegalArgumentException("Event name can't be empty");
        }
        EVENTS.add(eventName);
    }

    private static void checkActivated() {
        if (config == null) {
            throw new IllegalStateException("You should activate AppMetrica before usage");
        }
    }

    /** Test hook: the events reported so far. */
    public static synchronized List<String> getEvents() {
        return Collections.unmodifiableList(new ArrayList<>(EVENTS));
    }

    /** Test hook: the user profile id set last, or null. */
    public static synchronized String getUserProfileID() {
        return userProfileId;
    }

    /** Test hook: whether activate was called. */
    public static synchronized boolean isActivated() {
        return config != null;
    }

    /** Test hook: back to not activated, no events. */
    public static synchronized void reset() {
        EVENTS.clear();
        config = null;
        autoTracking = false;
        userProfileId = null;
    }
}
