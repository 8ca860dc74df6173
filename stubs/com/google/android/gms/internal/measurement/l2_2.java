// Stand-in for the Firebase Analytics measurement client (play-services-measurement, obfuscated as
// com.google.android.gms.internal.measurement.l2_2): b(task) runs a measurement task; the tasks
// (g1_2 set user id, y1_2 log event) record into memory. Nothing is sent.
package com.google.android.gms.internal.measurement;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class l2_2 {

    /** One logged event: its name, origin (null for the app) and parameters. */
    public static final class Event {
        public final String origin;
        public final String name;
        public final Bundle params;
        public final long timeMillis;

        Event(String origin, String name, Bundle params) {
            this.origin = origin;
            this.name = name;
            this.params = params == null ? new Bundle() : new Bundle(params);
            this.timeMillis = System.currentTimeMillis();
        }

        @Override
        public String toString() {
            return name + params;
        }
    }

    /** A measurement task, run by b(). */
    public abstract static class Task {
        protected final l2_2 client;

        protected Task(l2_2 client) {
            this.client = client;
        }

        protected abstract void run();
    }

    private static final List<Event> EVENTS = new ArrayList<>();
    private static String userId;

    public void b(Task task) {
        task.run();
    }

    void logEvent(String origin, String name, Bundle params) {
        if (name == null || name.isEmpty() || name.length() > 40) {
            return;
        }
        synchronized (EVENTS) {
            EVENTS.add(new Event(origin, name, params));
        }
    }

    void setUserId(String id) {
        synchronized (EVENTS) {
            userId = id;
        }
    }

    public static List<Event> events() {
        synchronized (EVENTS) {
            return Collections.unmodifiableList(new ArrayList<>(EVENTS));
        }
    }

    public static String userId() {
        synchronized (EVENTS) {
            return userId;
        }
    }

    public static void clear() {
        synchronized (EVENTS) {
            EVENTS.clear();
            userId = null;
        }
    }
}
