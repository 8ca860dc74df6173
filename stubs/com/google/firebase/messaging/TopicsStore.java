// Stand-in for firebase-messaging's com.google.firebase.messaging.TopicsStore: the queue of topic
// operations; getNextTopicOperation() gives the next one, null when none.
package com.google.firebase.messaging;

import java.util.ArrayDeque;

public final class TopicsStore {
    private final ArrayDeque<String> operations = new ArrayDeque<>();

    public synchronized String getNextTopicOperation() {
        return operations.peek();
    }

    synchronized String poll() {
        return operations.poll();
    }
}
