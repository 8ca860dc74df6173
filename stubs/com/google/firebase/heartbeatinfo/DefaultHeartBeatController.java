// Stand-in for firebase-common's com.google.firebase.heartbeatinfo.DefaultHeartBeatController:
// registerHeartBeat() records today's heart beat.
package com.google.firebase.heartbeatinfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Set;
import java.util.TreeSet;

/**
 * Keeps heart-beat days in memory, where the library persists them.
 */
public final class DefaultHeartBeatController {
    private final Set<String> days = new TreeSet<>();

    public synchronized void registerHeartBeat() {
        days.add(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()));
    }
}
